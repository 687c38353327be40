package com.tv.eiho.ptv230320;

/**
 * Declares no fields or methods and holds no state or behavior.
 */
class LiveBangsong {
}
