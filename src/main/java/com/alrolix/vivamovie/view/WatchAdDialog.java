package com.alrolix.vivamovie.view;

/**
 * The dialog that offers an ad to watch; RewardedHandler only keeps a field of it.
 */
public class WatchAdDialog {
}
