/*
 * Accessibility delegate whose behavior is chosen by accessibilityKind, with target holding the
 * widget or object it serves. Each of the four overridden hooks switches on the kind and either
 * passes straight to the superclass or adds work for that widget: button position in a toggle
 * group (0), text, hint, error and label wiring for a text input layout (1), a toggle hint for a
 * calendar (2), paging state and scroll actions for a ViewPager (3), checked state for a checkable
 * image button (4), checkability for a navigation item (5), dismiss handling for a cancelable task
 * (6) and a deferred action (8), and a click hook for a drag handle (7).
 */
package app.widget;

import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.EditText;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewpager.widget.ViewPager;

import app.accessibility.LeadEntityDecorator;
import app.accessibility.SectionFactory;
import app.actions.DeferredAction;
import app.animation.BoothFragment;
import app.animation.LeadSortKeyFactory;
import app.dialogs.PresenterBatchTask;
import app.pager.PageSource;

import com.velnevio.avacme.R;
import com.google.android.material.bottomsheet.BottomSheetDragHandleView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonToggleGroup;
import com.google.android.material.datepicker.MaterialCalendar;
import com.google.android.material.internal.CheckableImageButton;
import com.google.android.material.internal.NavigationMenuItemView;
import com.google.android.material.textfield.TextInputLayout;

public final class AccessibilityDelegateAdapter extends androidx.core.view.b_2 {
    public final int accessibilityKind;
    public final Object target;

    /**
     * The kind and the runtime type of target must agree, since every specialised branch casts
     * target without checking.
     */
    public AccessibilityDelegateAdapter(Object target, int accessibilityKind) {
        super();

        this.accessibilityKind = accessibilityKind;
        this.target = target;
    }

    /**
     * Shortcut that fixes the kind to 1, the text input layout branch.
     */
    public AccessibilityDelegateAdapter(TextInputLayout target) {
        super();

        this.accessibilityKind = 1;
        this.target = target;
    }

    @Override
    public void c(View host, AccessibilityEvent event) {
        switch (accessibilityKind) {
            case 0:
                super.c(host, event);
                return;
            case 1:
                super.c(host, event);
                return;
            case 2:
                super.c(host, event);
                return;
            // For a ViewPager the event is marked scrollable only when its PageSource reports more
            // than one page, so 1 page gives false and 3 give true.
            case 3:
                ViewPager pager3 = (ViewPager) target;
                super.c(host, event);
                event.setClassName(ViewPager.class.getName());
                PageSource adapter3 = pager3.h;
                event.setScrollable(adapter3 != null && adapter3.getPageCount() > 1);
                // Event type 4096 is TYPE_VIEW_SCROLLED; only then are item count and from/to
                // index filled, both indices taken from pager3.j, and only when a PageSource is
                // present.
                if (event.getEventType() == 4096) {
                    PageSource adapter3b = pager3.h;
                    if (adapter3b != null) {
                        event.setItemCount(adapter3b.getPageCount());
                        event.setFromIndex(pager3.j);
                        event.setToIndex(pager3.j);
                    }
                }
                return;
            case 4:
                super.c(host, event);
                // The event's checked flag mirrors the button's b field, the same field case 4 of
                // d reads for the node.
                event.setChecked(((CheckableImageButton) target).b);
                return;
            case 5:
                super.c(host, event);
                return;
            case 6:
                super.c(host, event);
                return;
            case 7:
                super.c(host, event);
                return;
            case 8:
                super.c(host, event);
                return;
            default:
                super.c(host, event);
        }
    }


    @Override
    public void d(View host, SectionFactory info) {
        // Specialised branches call onInitializeAccessibilityNodeInfo on the platform delegate in
        // a directly with the wrapped nodeInfo, then add their own fields; kind 7 and unlisted
        // kinds defer entirely to the superclass.
        View.AccessibilityDelegate delegate = a;
        int colIndex;
        switch (accessibilityKind) {
            case 0:
                delegate.onInitializeAccessibilityNodeInfo(host, info.nodeInfo);
                MaterialButtonToggleGroup mb0 = (MaterialButtonToggleGroup) target;
                int MATERIAL_BUTTON_TOGGLE_GROUP_STYLE = MaterialButtonToggleGroup.s;
                // colIndex counts the MaterialButton children before host for which c(i) holds, so
                // it is host's position among those buttons; for example two passing children at 0
                // and 1, then host at 2, give colIndex 2.
                if (host instanceof MaterialButton) {
                    colIndex = 0;
                    for (int i = 0; i < mb0.getChildCount(); i++) {
                        if (mb0.getChildAt(i) == host) {
                            info.setItemInfo(LeadEntityDecorator.create(0, 1, colIndex, 1, false, ((MaterialButton) host).t));
                            return;
                        }
                        if (mb0.getChildAt(i) instanceof MaterialButton && mb0.c(i)) {
                            colIndex++;
                        }
                    }
                }
                // Reached when the loop does not find host among the group's children; -1 is then
                // passed in place of the index.
                colIndex = -1;
                info.setItemInfo(LeadEntityDecorator.create(0, 1, colIndex, 1, false, ((MaterialButton) host).t));
                return;
            case 1:
                AccessibilityNodeInfo nodeInfo1 = info.nodeInfo;
                delegate.onInitializeAccessibilityNodeInfo(host, nodeInfo1);
                TextInputLayout textInputLayout1 = (TextInputLayout) target;
                EditText editText1 = textInputLayout1.f;
                final LeadSortKeyFactory surrogate7a = textInputLayout1.r;
                // inputTextLayoutError stays null unless both s and u are set and w is non-null,
                // in which case it is w's content description; it serves as the fallback error
                // text.
                CharSequence inputTextLayoutError = null;
                CharSequence getEditText1;
                if (editText1 != null) {
                    getEditText1 = editText1.getText();
                } else {
                    getEditText1 = null;
                }
                CharSequence getCounterContentDescription = textInputLayout1.U ? textInputLayout1.V : null;
                CharSequence getErrorContentDescription = surrogate7a.errorEnabled ? surrogate7a.errorText : null;
                CharSequence textinputlayout_hint_text = textInputLayout1.H ? textInputLayout1.z : null;
                int getCounterMaxLength9 = textInputLayout1.t;
                if (textInputLayout1.s && textInputLayout1.u) {
                    View v7 = textInputLayout1.w;
                    if (v7 != null) {
                        inputTextLayoutError = v7.getContentDescription();
                    }
                }
                boolean isEmpty1a = TextUtils.isEmpty(getEditText1);
                boolean isEmpty2a = TextUtils.isEmpty(getCounterContentDescription);
                boolean shouldShowPlaceholderText8 = textInputLayout1.L0;
                boolean isEmpty4a = TextUtils.isEmpty(getErrorContentDescription);
                // z11 is false only when both the errorText (used when errorEnabled) and the
                // fallback description are empty, and then no error is set on the node.
                boolean z11 = true;
                if (isEmpty4a && TextUtils.isEmpty(inputTextLayoutError)) {
                    z11 = false;
                }
                String str10 = "";
                if (!isEmpty2a) {
                    str10 = getCounterContentDescription.toString();
                }
                BoothFragment startLayout1 = textInputLayout1.c;
                View labelView1 = startLayout1.labelView;
                // Visibility 0 is View.VISIBLE: a visible labelView gets both setLabelFor and
                // setTraversalAfter, otherwise only traversal is tied to anchorView.
                if (labelView1.getVisibility() == 0) {
                    info.setLabelFor(labelView1);
                    info.setTraversalAfter(labelView1);
                } else {
                    info.setTraversalAfter(startLayout1.anchorView);
                }
                // Node text when the field is empty: str10 alone, or str10, a comma and the hint
                // when the hint is non-null and L0 is false; with no str10 the hint alone. A
                // non-empty field shows its own text. E.g. empty field, str10 "Name", hint
                // "Required", L0 false gives "Name, Required".
                if (isEmpty1a) {
                    if (!TextUtils.isEmpty(str10)) {
                        info.setText(str10);
                        if (!shouldShowPlaceholderText8 && textinputlayout_hint_text != null) {
                            info.setText(str10 + ", " + textinputlayout_hint_text);
                        }
                    } else {
                        if (textinputlayout_hint_text != null) {
                            info.setText(textinputlayout_hint_text);
                        }
                    }
                } else {
                    info.setText(getEditText1);
                }
                if (!TextUtils.isEmpty(str10)) {
                    // On API 26 and later str10 goes into the hint text and showing-hint tracks
                    // emptiness; earlier versions append it to the text, e.g. "abc, Name", and
                    // record emptiness through setBooleanProperty.
                    if (Build.VERSION.SDK_INT >= 26) {
                        info.setHintText(str10);
                    } else {
                        info.setText(!isEmpty1a ? getEditText1 + ", " + str10 : str10);
                    }
                    if (Build.VERSION.SDK_INT >= 26) {
                        nodeInfo1.setShowingHintText(isEmpty1a);
                    } else {
                        info.setBooleanProperty(4, isEmpty1a);
                    }
                }
                // Max length is reported only when the text length equals t, otherwise -1: with t
                // at 10, a 10-character text reports 10 and a 9-character text -1.
                nodeInfo1.setMaxTextLength(getEditText1 != null && getEditText1.length() == getCounterMaxLength9 ? getCounterMaxLength9 : -1);
                if (z11) {
                    // errorText wins when non-empty; the fallback description is used only when
                    // errorText is empty.
                    nodeInfo1.setError(isEmpty4a ? inputTextLayoutError : getErrorContentDescription);
                }
                AppCompatTextView v16 = surrogate7a.errorView;
                if (v16 != null) {
                    info.setLabelFor(v16);
                }
                textInputLayout1.e.b().n(info);
                return;
            case 2:
                delegate.onInitializeAccessibilityNodeInfo(host, info.nodeInfo);
                MaterialCalendar materialCalendar1 = (MaterialCalendar) target;
                // Visibility 0 is View.VISIBLE: while t is visible the hint offers switching to
                // year selection, otherwise to day selection.
                info.setHintText(materialCalendar1.t.getVisibility() == 0 ? materialCalendar1.getString(R.string.mtrl_picker_toggle_to_year_selection) : materialCalendar1.getString(R.string.mtrl_picker_toggle_to_day_selection));
                return;
            case 3:
                boolean z1b;
                delegate.onInitializeAccessibilityNodeInfo(host, info.nodeInfo);
                info.setClassName(ViewPager.class.getName());
                ViewPager pager3 = (ViewPager) target;
                PageSource adapter3 = pager3.h;
                // Same rule as the event hook: scrollable only with more than one page.
                if (adapter3 != null && adapter3.getPageCount() > 1) {
                    z1b = true;
                } else {
                    z1b = false;
                }
                info.setScrollable(z1b);
                // Scroll forward (4096) is offered only when the pager can scroll in the positive
                // direction, and backward (8192) only in the negative direction, so each action
                // appears only when it can act.
                if (pager3.canScrollHorizontally(1)) {
                    info.addAction(4096);
                }
                if (pager3.canScrollHorizontally(-1)) {
                    info.addAction(8192);
                }
                return;
            case 4:
                AccessibilityNodeInfo nodeInfo4 = info.nodeInfo;
                delegate.onInitializeAccessibilityNodeInfo(host, nodeInfo4);
                CheckableImageButton checkableImageButton4 = (CheckableImageButton) target;
                nodeInfo4.setCheckable(checkableImageButton4.c);
                nodeInfo4.setChecked(checkableImageButton4.b);
                return;
            case 5:
                delegate.onInitializeAccessibilityNodeInfo(host, info.nodeInfo);
                info.nodeInfo.setCheckable(((NavigationMenuItemView) target).o);
                return;
            case 6:
                delegate.onInitializeAccessibilityNodeInfo(host, info.nodeInfo);
                // A cancelable task exposes the dismiss action (1048576) and is marked
                // dismissable; otherwise it is explicitly marked not dismissable, with no action
                // added.
                if (((PresenterBatchTask) target).cancelable) {
                    info.addAction(1048576);
                    info.nodeInfo.setDismissable(true);
                    return;
                }
                info.nodeInfo.setDismissable(false);
                return;
            case 7:
                super.d(host, info);
                return;
            case 8:
                delegate.onInitializeAccessibilityNodeInfo(host, info.nodeInfo);
                // Kind 8 is dismissable unconditionally.
                info.addAction(1048576);
                info.nodeInfo.setDismissable(true);
                return;
            default:
                super.d(host, info);
        }
    }

    @Override
    public void e(View host, AccessibilityEvent event) {
        switch (accessibilityKind) {
            case 0:
                super.e(host, event);
                return;
            case 1:
                super.e(host, event);
                ((TextInputLayout) target).e.b().o(event);
                return;
            case 2:
                super.e(host, event);
                return;
            case 3:
                super.e(host, event);
                return;
            case 4:
                super.e(host, event);
                return;
            case 5:
                super.e(host, event);
                return;
            case 6:
                super.e(host, event);
                return;
            case 7:
                super.e(host, event);
                // Event type 1 is TYPE_VIEW_CLICKED; only clicks reach a() on the drag handle,
                // after the superclass has processed the event.
                if (event.getEventType() == 1) {
                    BottomSheetDragHandleView v7 = (BottomSheetDragHandleView) target;
                    int BOTTOM_SHEET_DRAG_HANDLE_DEF_STYLE = BottomSheetDragHandleView.r;
                    v7.a();
                }
                return;
            case 8:
                super.e(host, event);
                return;
            default:
                super.e(host, event);
        }
    }

    @Override
    public boolean g(View host, int action, Bundle args) {
        switch (accessibilityKind) {
            case 0:
                return super.g(host, action, args);
            case 1:
                return super.g(host, action, args);
            case 2:
                return super.g(host, action, args);
            case 3:
                ViewPager pager3 = (ViewPager) target;
                // The superclass gets first chance; only if it declines are 4096 and 8192 handled
                // by calling x with j+1 or j-1, each only when the pager can scroll that way. E.g.
                // with j at 2 a forward action calls x(3); if scrolling is not possible false is
                // returned.
                boolean handled3 = super.g(host, action, args);
                boolean nextItem7;
                if (!handled3) {
                    if (action != 4096) {
                        if (action != 8192 || !pager3.canScrollHorizontally(-1)) {
                            nextItem7 = false;
                        } else {
                            pager3.x(pager3.j - 1);
                            nextItem7 = true;
                        }
                    } else if (pager3.canScrollHorizontally(1)) {
                        pager3.x(pager3.j + 1);
                        nextItem7 = true;
                    } else {
                        nextItem7 = false;
                    }
                } else {
                    nextItem7 = true;
                }
                return nextItem7;
            case 4:
                return super.g(host, action, args);
            case 5:
                return super.g(host, action, args);
            case 6:
                // Dismiss (1048576) cancels the task and reports handled only when it is
                // cancelable; other actions, or a non-cancelable task, go to the superclass.
                if (action == 1048576) {
                    PresenterBatchTask presenterBatchTask6 = (PresenterBatchTask) target;
                    if (presenterBatchTask6.cancelable) {
                        presenterBatchTask6.cancel();
                        return true;
                    }
                }
                return super.g(host, action, args);
            case 7:
                return super.g(host, action, args);
            case 8:
                // Dismiss calls perform(3) on the DeferredAction and reports handled; other
                // actions go to the superclass.
                if (action == 1048576) {
                    ((DeferredAction) target).perform(3);
                    return true;
                }
                return super.g(host, action, args);
            default:
                return super.g(host, action, args);
        }
    }
}
