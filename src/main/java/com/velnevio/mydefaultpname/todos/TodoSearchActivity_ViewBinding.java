package com.velnevio.mydefaultpname.todos;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.velnevio.avacme.R;
import com.velnevio.mydefaultpname.base.BaseRecyclerActivity_ViewBinding;

public class TodoSearchActivity_ViewBinding extends BaseRecyclerActivity_ViewBinding {
	public TodoSearchActivity target;

	public TodoSearchActivity_ViewBinding(TodoSearchActivity target, View source) {
		super(target, source);

		this.target = target;

		// findRequiredViewAsType throws if the id is absent or the view has another type, and the
		// quoted field name appears in that error.
		target.addTodo = Utils.findRequiredViewAsType(source, R.id.add_todo_tv, "field 'addTodo'", TextView.class);
		target.filterFooter = Utils.findRequiredViewAsType(source, R.id.filter_footer, "field 'filterFooter'", RelativeLayout.class);
		target.filterRadioGroup = Utils.findRequiredViewAsType(source, R.id.footer_filter_group, "field 'filterRadioGroup'", RadioGroup.class);

		Context context = source.getContext();
		Resources res = context.getResources();
		// These strings are not cleared by unbind; only the view fields are nulled.
		target.open = res.getString(R.string.open);
		target.closed = res.getString(R.string.closed);
		target.all = res.getString(R.string.all);
	}

	@Override
	public final void unbind() {
		TodoSearchActivity target = this.target;
		// target is nulled on the first call, so a second unbind throws instead of clearing twice.
		if (target == null) {
			throw new IllegalStateException("Bindings already cleared.");
		}
		this.target = null;

		target.addTodo = null;
		target.filterFooter = null;
		target.filterRadioGroup = null;

		// This class clears its own fields before the base class clears its bindings.
		super.unbind();
	}
}
