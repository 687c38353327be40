/*
 * Reuses ItemList's behaviour unchanged under a separate activity class.
 */
package com.tv.eiho.ptv230320;

public class NoticeList extends ItemList {
}
