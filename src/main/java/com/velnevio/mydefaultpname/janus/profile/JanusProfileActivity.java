/*
 * attendeePhotoIV is public and stays null until something assigns it. The class adds nothing else
 * to AppCompatActivity.
 */
package com.velnevio.mydefaultpname.janus.profile;

import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The Janus profile screen; its binding looks up the attendee photo.
 */
public class JanusProfileActivity extends AppCompatActivity {
    public ImageView attendeePhotoIV;
}
