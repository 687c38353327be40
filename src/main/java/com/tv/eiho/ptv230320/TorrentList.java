package com.tv.eiho.ptv230320;

/**
 * Torrent list screen: ItemList opened from the menu's Torrent row.
 */
public class TorrentList extends ItemList {
}
