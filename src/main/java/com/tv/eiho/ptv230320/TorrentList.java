package com.tv.eiho.ptv230320;

/**
 * Package-private class with no members.
 */
class TorrentList  {
}
