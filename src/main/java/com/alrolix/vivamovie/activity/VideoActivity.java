package com.alrolix.vivamovie.activity;

import mobi.alriro.lib.activity.FragmentActivityTemplate;

/**
 * The video editing screen that the save screen returns to; its editor is not part of this app.
 */
public class VideoActivity extends FragmentActivityTemplate {
}
