package com.tv.eiho.ptv230320;

/**
 * Live channels screen opened from the menu: NaverCast with the same extras.
 */
public class LiveBangsong extends NaverCast {
}
