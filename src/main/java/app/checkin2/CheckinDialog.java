/*
 * Shows a check-in popup with a name, a status line and an optional round image over a panel
 * tinted with the config's navigation colours. Callers fill the public fields and then show the
 * dialog; onCreate reads them once, so later changes are not shown.
 */
package app.checkin2;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velnevio.avacme.R;
import com.velnevio.mydefaultpname.config.ConfigInfo;
import com.makeramen.roundedimageview.RoundedImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import colors.ColorUtils;
import app.imageloader.ImageLoaderFactory;
import app.images.ImageLoadListener;
import app.images.ImageLoaderHelper;

public final class CheckinDialog extends Dialog {

    /**
     * context and config are dereferenced in onCreate, so both must be set before the dialog is
     * created or it throws NullPointerException.
     */
    public Context context;
    public String name;
    public String status;
    public String imageUrl;
    public ConfigInfo config;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, which is why this call comes
        // first.
        requestWindowFeature(1);
        setContentView(R.layout.dialog_user_checkin);
        LinearLayout layout = (LinearLayout) findViewById(R.id.user_checkin_layout);

        TextView nameView = (TextView) findViewById(R.id.check_in_name);
        TextView statusView = (TextView) findViewById(R.id.check_in_status);
        RoundedImageView imageView = (RoundedImageView) findViewById(R.id.user_checkin_image);

        ImageLoaderHelper imageLoader = ImageLoaderFactory.getImageLoader(0);
        // Images are cached in memory and on disk and rotated according to their EXIF data.
        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
        builder.cacheOnDisk(true);
        builder.considerExifParams(true);
        builder.cacheInMemory(true);
        DisplayImageOptions option = builder.build();

        ConfigInfo config = this.config;

        // Color.parseColor throws IllegalArgumentException for colour strings it can't parse.
        int configBgColor = Color.parseColor(config.getNavBgColor());
        int colorWithAlpha = ColorUtils.applyAlpha(.80f, configBgColor);

        Drawable d = context.getResources().getDrawable(R.drawable.rounded_layout);
        // SRC_IN keeps the drawable's rounded shape and fills it with the nav colour at 0.80
        // alpha.
        PorterDuffColorFilter filter = new PorterDuffColorFilter(colorWithAlpha, PorterDuff.Mode.SRC_IN);
        d.setColorFilter(filter);
        layout.setBackground(d);

        nameView.setText(name);
        nameView.setTextColor(Color.parseColor(config.getNavFgColor()));

        statusView.setText(status);
        statusView.setTextColor(Color.parseColor(config.getNavFgColor()));

        String url = this.imageUrl;
        // GONE rather than INVISIBLE, so a null or empty url also frees the space the image would
        // take.
        if (url == null || url.length() == 0) {
            imageView.setVisibility(View.GONE);
        } else {
            imageLoader.imageLoader.displayImage(url, imageView, option, new ImageLoadListener());
        }

    }

    public CheckinDialog(Context context) {
        super(context);
    }
}
