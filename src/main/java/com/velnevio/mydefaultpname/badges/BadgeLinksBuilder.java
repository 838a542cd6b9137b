/*
 * Builds a grid of clickable social link icons. Callers fill the public URL fields and
 * hostActivity, then call populateLinks. That method casts each field to String and creates an
 * icon with createLinkIcon for every non-empty one, in a fixed order. It then lays the icons out
 * in TableRows of maxNumberInOneRow children, padding the last row with blank views. Each icon's
 * click goes to a ClickHandler built with the URL for that icon.
 */
package com.velnevio.mydefaultpname.badges;

import app.booth.list.ClickHandler;

import android.content.res.Resources;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TableRow;

import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.StringUtils;
import com.velnevio.avacme.R;

import java.util.ArrayList;

import androidx.core.content.res.ResourcesCompat;

public final class BadgeLinksBuilder
{
    /**
     * Each URL field is typed Object but must hold a String or null, because populateLinks casts
     * it; any other type throws ClassCastException.
     */
    public Object instagramUrl;
    public Object websiteUrl;
    public Object linkedInUrl;
    public Object googlePlusUrl;
    public Object youtubeUrl;
    public Object pinterestUrl;

    public Object blogUrl;
    public Object twitterUrl;
    /**
     * Must be a FragmentActivity, since it is cast to create views and read resources and strings.
     */
    public KeyEvent.Callback hostActivity;

    public Object facebookUrl;

    public Object secondaryWebsiteUrl;

    public BadgeLinksBuilder() {
        super();
    }

	/**
	 * The icon keeps its aspect ratio within its bounds. Its click is handled by ClickHandler with
	 * code 7, this builder and the URL. The description is the text that accessibility services
	 * read aloud.
	 */
	public ImageView createLinkIcon(int socialTypeDrawable, final String socialSiteUrl, String contentDescription)
	{
        FragmentActivity activity = (FragmentActivity) hostActivity;
		ImageView social = new ImageView(activity);
		social.setAdjustViewBounds(true);
		Resources resources = activity.getResources();
		social.setImageDrawable(ResourcesCompat.getDrawable(resources, socialTypeDrawable, null));
        social.setOnClickListener( new ClickHandler(7, this, socialSiteUrl) );
		social.setContentDescription(contentDescription);
		
		return social;
	}

    public void populateLinks(TableLayout socialTable, int maxNumberInOneRow)
    {
        String googleUrl = (String) googlePlusUrl;
        String youTubeUrl = (String) youtubeUrl;
        String pinterestUrl = (String) this.pinterestUrl;
        String instaUrl = (String) instagramUrl;
        String faceBookUrl = (String) facebookUrl;
        String twitterUrl = (String) this.twitterUrl;
        String blogUrl = (String) this.blogUrl;
        String secondWebUrl = (String) secondaryWebsiteUrl;
        String webUrl = (String) websiteUrl;
        FragmentActivity activity = (FragmentActivity) hostActivity;
        //Collect the children for the main table by creating their rows first and then adding
        // them to the table
        ArrayList<View> socialViews = new ArrayList<>(10);

        // The icons are added in a fixed order: LinkedIn, website, second website, blog, Twitter,
        // Facebook, Instagram, Pinterest, YouTube, Google. This order sets their positions in the
        // grid, left to right and then row by row.
        String linkedInUrl = (String) this.linkedInUrl;
        if (StringUtils.isNotEmpty(linkedInUrl))
        {
            socialViews.add(
                    createLinkIcon(R.drawable.social_badge_linkedin, linkedInUrl,
                            activity.getString(R.string.linked_in_link))
                            );
        }

        if (StringUtils.isNotEmpty(webUrl))
        {
            socialViews.add(createLinkIcon(R.drawable.social_badge_website, webUrl,
                    activity.getString(R.string.website_link)));
        }

        // The second website reuses the website drawable and description, so two identical icons
        // appear when both are set.
        if (StringUtils.isNotEmpty(secondWebUrl))
        {
            socialViews.add(
                    createLinkIcon(R.drawable.social_badge_website, secondWebUrl,
                            activity.getString(R.string.website_link))
                            );
        }

        if (StringUtils.isNotEmpty(blogUrl))
        {
            socialViews.add(createLinkIcon(R.drawable.social_badge_blog, blogUrl,
                    activity.getString(R.string.blog_link)));
        }

        if (StringUtils.isNotEmpty(twitterUrl))
        {
            socialViews.add(createLinkIcon(R.drawable.social_badge_twitter, twitterUrl,
                    activity.getString(R.string.twitter_link)));
        }

        if (StringUtils.isNotEmpty(faceBookUrl))
        {
            socialViews.add(
                    createLinkIcon(R.drawable.social_badge_facebook, faceBookUrl,
                            activity.getString(R.string.facebook_link))
                            );
        }

        if (StringUtils.isNotEmpty(instaUrl))
        {
            socialViews.add(
                    createLinkIcon(R.drawable.social_badge_instagram, instaUrl,
                            activity.getString(R.string.instagram_link))
                            );
        }

        if (StringUtils.isNotEmpty(pinterestUrl))
        {
            socialViews.add(
                    createLinkIcon(R.drawable.social_badge_pinterest, pinterestUrl,
                            activity.getString(R.string.pinterest_link))
                            );
        }

        if (StringUtils.isNotEmpty(youTubeUrl))
        {
            socialViews.add(
                    createLinkIcon(R.drawable.social_badge_youtube, youTubeUrl,
                            activity.getString(R.string.youtube_link))
                            );
        }

        if (StringUtils.isNotEmpty(googleUrl))
        {
            socialViews.add(
                    createLinkIcon(R.drawable.social_badge_google, googleUrl,
                            activity.getString(R.string.google_plus_link))
                            );
        }

        // Initialize the first row
        TableRow tr = new TableRow(activity);
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT: each row spans the table width and wraps
        // its height.
        TableRow.LayoutParams layoutParams = new TableRow.LayoutParams(-1, -2);
        tr.setLayoutParams(layoutParams);

        // Add the children to their rows
        ViewGroup.MarginLayoutParams childParam = new TableRow.LayoutParams(140, -2, 0.0F);
        // A single params object is shared by every icon and filler: 140 px wide, wrapped height,
        // no weight and a 12 px margin on each side.
        childParam.setMargins(12, 12, 12, 12);

        for (int idx = 0; idx < socialViews.size(); idx++)
        {
            View child = socialViews.get(idx);
            child.setLayoutParams(childParam);
            tr.addView(child);

            // maxNumberInOneRow must be positive, because the modulo below throws
            // ArithmeticException for 0. For example, 7 icons with a maximum of 3 flush two full
            // rows here and leave 1 icon in the current row.
            if (tr.getChildCount() == maxNumberInOneRow)
            {
                socialTable.addView(tr, new TableLayout.LayoutParams(-1, -2));
                // The new row starts empty. If no icons follow, it is still added at the end as an
                // empty row, and the same happens to the first row when no URL is set.
                tr = new TableRow(activity);
                tr.setLayoutParams(layoutParams);
            }
        }

        // Create 'Fake columns' if we need more spacing
        for (int idx = 0; idx < (tr.getChildCount() % maxNumberInOneRow) ; idx++)
        {
            // The loop bound is recomputed as fillers are added, which pads the row to exactly
            // maxNumberInOneRow. With a maximum of 3 and 1 icon: 1%3=1 adds a filler, 2%3=2 adds
            // another, then 3%3=0 stops. This keeps leftover icons aligned with the columns of the
            // full rows.
            View tmpTV = new View(activity);
            tmpTV.setLayoutParams(childParam);
            tr.addView(tmpTV);
        }

        //Lastly, add the last row to the table
        socialTable.addView( tr, new TableLayout.LayoutParams(-1, -2) );
    }
}
