/*
 * Items is one Parcelable value object shared by several lists. Each constructor fills a different
 * subset of its String fields and leaves the rest null. Instances cross components through a
 * Parcel: writeToParcel writes every field in a fixed sequence and the Parcel constructor reads
 * them back in the same sequence. The get_ accessors cover only the fields the first constructor
 * sets, so other fields are read directly through package access, as ItemAdapter_search does.
 */
package com.tv.eiho.ptv230320;

import android.os.Parcel;
import android.os.Parcelable;

public class Items  implements Parcelable {

    String uid, time,str2,str3, nm, file_01, display_num, view_yn, url, cate_top_msg, ItemNum,new_yn,item_count,chk,cate_uid,cate_nm,onair,bang_time,saveitem;
    String msg_01,msg_02,msg_03,msg_04;
    String write_wdate,wdate,item_cnt,bsk_uid,bsk_nm,bsk_img,bang_uid,bang_nm,wdate_msg,list_uid,list_nm,bang_wdate;
    String bang_item_cnt, counter, img,link_cnt,torrent_cnt;
    public String cate_nm() {
        return cate_nm;


    }

    /**
     * This is the 13-argument form, and it sets exactly the fields returned by the get_ accessors.
     * Note that time comes first, ahead of uid, so callers must follow this parameter order, not
     * the field declaration order.
     */
    public Items(String time, String str2, String str3,  String uid, String nm, String file_01, String display_num, String view_yn, String url, String cate_top_msg, String ItemNum, String new_yn,String item_count) {
        this.time = time;
        this.str2 = str2;
        this.str3 = str3;
        this.uid = uid;
        this.nm = nm;
        this.file_01 = file_01;
        this.display_num = display_num;
        this.view_yn = view_yn;
        this.url = url;
        this.cate_top_msg = cate_top_msg;
        this.ItemNum = ItemNum;
        this.new_yn = new_yn;
        this.item_count=item_count;

    }

    /**
     * The 16-argument form fills listing fields such as onair, bang_time, item_cnt and the bsk_
     * broadcaster fields. It leaves chk, bang_nm, list_uid and wdate_msg null.
     */
    public Items(String uid, String cate_uid, String nm, String onair, String bang_time, String msg_01, String msg_02, String display_num, String item_cnt, String write_wdate, String wdate, String file_01, String bsk_uid, String bsk_nm, String bsk_img, String cate_nm) {
        this.uid = uid;
        this.cate_uid = cate_uid;
        this.nm = nm;
        this.onair = onair;
        this.bang_time = bang_time;
        this.msg_01 = msg_01;
        this.msg_02 = msg_02;
        this.display_num = display_num;
        this.item_cnt = item_cnt;
        this.write_wdate = write_wdate;
        this.wdate = wdate;
        this.file_01 = file_01;
        this.bsk_uid = bsk_uid;
        this.bsk_nm = bsk_nm;
        this.bsk_img = bsk_img;
        this.cate_nm = cate_nm;
    }

    /**
     * The 20-argument form adds list_uid, bang_nm, wdate_msg, the four msg_ fields and the
     * link_cnt and torrent_cnt counts. chk and bsk_uid stay null.
     */
    public Items(String uid, String list_uid, String nm,String bang_nm, String onair, String cate_uid, String cate_nm,String write_wdate,
                 String bsk_nm, String bsk_img,String file_01, String wdate, String wdate_msg,
                 String msg_01, String msg_02,  String msg_03, String msg_04,  String display_num, String link_cnt, String torrent_cnt
    ) {
        this.uid = uid;
        this.list_uid = list_uid;
        this.nm = nm;
        this.bang_nm = bang_nm;
        this.onair = onair;
        this.cate_uid = cate_uid;
        this.cate_nm = cate_nm;
        this.write_wdate = write_wdate;
        this.bsk_nm = bsk_nm;
        this.bsk_img = bsk_img;
        this.file_01 = file_01;
        this.wdate = wdate;
        this.wdate_msg = wdate_msg;
        this.msg_01 = msg_01;
        this.msg_02 = msg_02;
        this.msg_03 = msg_03;
        this.msg_04 = msg_04;
        this.display_num = display_num;
        this.link_cnt = link_cnt;
        this.torrent_cnt = torrent_cnt;
    }

    /**
     * The four-argument form, for uid, name, image and bang_item_cnt. Because every parameter is a
     * String, only the argument count separates it from the five-argument form below.
     */
    public Items(String uid, String nm, String img, String bang_item_cnt ) {
        this.uid = uid;
        this.nm = nm;
        this.img = img;
        this.bang_item_cnt = bang_item_cnt;
    }

    /**
     * The same as the four-argument form, with counter prepended as the first argument.
     */
    public Items(String counter, String uid, String nm, String img, String bang_item_cnt ) {
        this.counter = counter;
        this.uid = uid;
        this.nm = nm;
        this.img = img;
        this.bang_item_cnt = bang_item_cnt;
    }

    String air, key, lanking, vi;
    /**
     * The six-argument form sets nm and img plus air, key, lanking and vi. uid stays null, so an
     * entry built here has no identifier.
     */
    public Items(String nm, String img, String air, String key, String lanking, String vi) {

        this.nm = nm;
        this.img = img;
        this.air = air;
        this.key = key;
        this.lanking = lanking;
        this.vi = vi;
    }

    String jamak_url,magnet_url,yong;
    /**
     * The 17-argument form is the one that fills bang_uid, jamak_url, list_nm and bang_wdate,
     * alongside magnet_url and yong. onair, chk and the bsk_ fields stay null.
     */
    public Items(String uid, String cate_uid, String nm,String bang_uid, String bang_nm,  String magnet_url,String jamak_url,String yong,
                 String msg_01, String msg_02, String cate_nm, String wdate, String wdate_msg, String file_01, String list_uid,String list_nm,String bang_wdate
    ) {
        this.uid = uid;
        this.cate_uid = cate_uid;
        this.nm = nm;
        this.bang_uid = bang_uid;
        this.bang_nm = bang_nm;
        this.magnet_url = magnet_url;
        this.jamak_url = jamak_url;
        this.yong = yong;
        this.msg_01 = msg_01;
        this.msg_02 = msg_02;
        this.cate_nm = cate_nm;
        this.wdate = wdate;
        this.wdate_msg = wdate_msg;
        this.file_01 = file_01;
        this.list_uid = list_uid;
        this.list_nm = list_nm;
        this.bang_wdate = bang_wdate;
    }
    /**
     * The 19-argument form is the only constructor that sets chk. It fills every field
     * ItemAdapter_search reads: chk, yong, onair, bang_nm, wdate_msg, bsk_uid, bsk_nm, bsk_img,
     * cate_uid, cate_nm, list_uid, file_01 and msg_01 to msg_02. It also sets magnet_url and
     * msg_03.
     */
    public Items(String uid, String list_uid, String nm,String bang_nm, String onair, String cate_uid, String cate_nm, String wdate_msg,
                 String bsk_uid, String bsk_nm, String bsk_img, String wdate, String magnet_url,String yong,String file_01,String chk,
                 String msg_01, String msg_02, String msg_03
    ) {
        this.uid = uid;
        this.list_uid = list_uid;
        this.nm = nm;
        this.bang_nm = bang_nm;
        this.onair = onair;
        this.cate_uid = cate_uid;
        this.cate_nm = cate_nm;
        this.wdate_msg = wdate_msg;
        this.bsk_uid = bsk_uid;
        this.bsk_nm = bsk_nm;
        this.bsk_img = bsk_img;
        this.wdate = wdate;
        this.magnet_url = magnet_url;
        this.yong = yong;
        this.file_01 = file_01;
        this.chk = chk;
        this.msg_01 = msg_01;
        this.msg_02 = msg_02;
        this.msg_03 = msg_03;
    }

    /**
     * The reads must follow writeToParcel's order exactly. Because every field is a String, a
     * moved or missing line raises no error and instead shifts each later value into the wrong
     * field. saveitem is set by no constructor, yet it still travels through this sequence.
     */
    protected Items(Parcel in) {
        time = in.readString();
        str2 = in.readString();
        str3 = in.readString();
        uid = in.readString();
        nm = in.readString();
        file_01 = in.readString();
        display_num = in.readString();
        view_yn = in.readString();
        url = in.readString();
        cate_top_msg = in.readString();
        ItemNum = in.readString();
        saveitem = in.readString();
        new_yn = in.readString();
        item_count = in.readString();

        chk = in.readString();
        cate_uid = in.readString();
        onair = in.readString();
        bang_time = in.readString();
        msg_01 = in.readString();
        msg_02 = in.readString();
        msg_03 = in.readString();
        msg_04 = in.readString();
        item_cnt = in.readString();
        write_wdate = in.readString();
        wdate = in.readString();
        bsk_nm = in.readString();
        bsk_img = in.readString();
        cate_nm = in.readString();
        bang_item_cnt = in.readString();
        counter = in.readString();

        list_uid = in.readString();
        bang_nm = in.readString();
        wdate_msg = in.readString();
        img = in.readString();
        link_cnt = in.readString();
        torrent_cnt = in.readString();

        bsk_uid = in.readString();
        bang_wdate = in.readString();

        list_nm = in.readString();
        yong = in.readString();
        jamak_url = in.readString();
        magnet_url = in.readString();
        bang_uid = in.readString();

        air = in.readString();
        key = in.readString();
        lanking = in.readString();
        vi = in.readString();

    }

    public String get_time() {
        return this.time;
    }
    public String get_str2() {
        return this.str2;
    }
    public String get_str3() {
        return this.str3;
    }
    public String get_uid() {
        return this.uid;
    }
    public String get_nm() {
        return this.nm;
    }
    public String get_file_01() {
        return this.file_01;
    }
    public String get_display_num() {
        return this.display_num;
    }
    public String get_view_yn() {
        return this.view_yn;
    }
    public String get_url() {
        return this.url;
    }
    public String get_cate_top_msg() {
        return this.cate_top_msg;
    }
    public String get_ItemNum() {
        return this.ItemNum;
    }
    public String get_new_yn() {
        return this.new_yn;
    }
    public String get_item_count() {
        return this.item_count;
    }

    /**
     * Parcelable needs this CREATOR for unmarshalling, for example when an Intent extra holding
     * Items is read back. Each instance is rebuilt through the protected Parcel constructor.
     */
    public static final Creator<Items> CREATOR = new Creator<Items>() {
        @Override
        public Items createFromParcel(Parcel in) {
            return new Items(in);
        }

        @Override
        public Items[] newArray(int size) {
            return new Items[size];
        }
    };

    @Override
    public int describeContents() {
        // Returns 0 because the object holds only strings and no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(time);
        dest.writeString(str2);
        dest.writeString(str3);
        dest.writeString(uid);

        dest.writeString(nm);
        dest.writeString(file_01);
        dest.writeString(display_num);
        dest.writeString(view_yn);
        dest.writeString(url);
        dest.writeString(cate_top_msg);
        dest.writeString(ItemNum);
        dest.writeString(saveitem);
        dest.writeString(new_yn);
        dest.writeString(item_count);

        dest.writeString(chk);
        dest.writeString(cate_uid);
        dest.writeString(onair);
        dest.writeString(bang_time);
        dest.writeString(msg_01);
        dest.writeString(msg_02);
        dest.writeString(msg_03);
        dest.writeString(msg_04);
        dest.writeString(item_cnt);
        dest.writeString(write_wdate);
        dest.writeString(wdate);
        dest.writeString(bsk_nm);
        dest.writeString(bsk_img);
        dest.writeString(cate_nm);

        dest.writeString(bang_item_cnt);
        dest.writeString(counter);

        dest.writeString(list_uid);
        dest.writeString(bang_nm);
        dest.writeString(wdate_msg);
        dest.writeString(img);
        dest.writeString(link_cnt);
        dest.writeString(torrent_cnt);

        dest.writeString(bsk_uid);
        dest.writeString(bang_wdate);

        dest.writeString(list_nm);
        dest.writeString(yong);
        dest.writeString(jamak_url);
        dest.writeString(magnet_url);
        dest.writeString(bang_uid);

        dest.writeString(air);
        dest.writeString(key);
        dest.writeString(lanking);
        dest.writeString(vi);

    }
}
