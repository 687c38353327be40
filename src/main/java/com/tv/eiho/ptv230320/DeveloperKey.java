/*
 * Global mutable state shared by every screen as public static fields, with no synchronization and
 * no persistence, so each value lives only as long as the process. The URL fields are computed
 * once, when the class initializes, from domainurl's value at that moment. Assigning domainurl
 * later does not change them. Many other fields are hand-off slots: one screen writes values such
 * as bsk_uid and bsk_nm, then opens a screen or popup that reads them.
 */
package com.tv.eiho.ptv230320;

import java.util.ArrayList;

/**
 * App-wide settings and state. The backend URLs are built from domainurl; the fields IntroActivity
 * fills from the server start empty so screens opened without it do not meet nulls.
 */
public class DeveloperKey {

    // Backend base (no trailing "/"): the stand-in server on this machine.
    public static String domainurl = "http://127.0.0.1:18230";

    // Backend URLs. Callers append "&k=v", so each already has "?" and one parameter,
    // except addhistory ("?oo=..." is appended), main_Notice (nothing appended) and the
    // cate_pop ones, which end where the uid is appended.
    public static String FORM_TARGET_URL_Main_intro = domainurl + "/json.php?mode=Main_intro";
    public static String FORM_TARGET_URL_Main = domainurl + "/json.php?mode=Main";
    public static String FORM_TARGET_URL_MBangList = domainurl + "/json.php?mode=MBangList";
    public static String FORM_TARGET_URL_BangList = domainurl + "/json.php?mode=BangList";
    public static String FORM_TARGET_URL_BskList = domainurl + "/json.php?mode=BskList";
    public static String FORM_TARGET_URL_ingikeyword = domainurl + "/json.php?mode=ingikeyword";
    public static String FORM_TARGET_URL_navercast = domainurl + "/json.php?mode=navercast";
    public static String FORM_TARGET_URL_main_Notice = domainurl + "/json.php?mode=main_Notice";
    public static String FORM_TARGET_URL_CATE_TOP = domainurl + "/json.php?mode=CATE_TOP";
    public static String FORM_TARGET_URL_ItemList = domainurl + "/json.php?mode=ItemList";
    public static String FORM_TARGET_URL_addhistory = domainurl + "/addhistory.php";
    public static String FORM_TARGET_URL_cate_pop = domainurl + "/json.php?mode=cate_pop&uid=";
    public static String FORM_TARGET_URL_cate_pop2 = domainurl + "/json.php?mode=cate_pop2&uid=";
    public static String FORM_TARGET_URL_cate_pop2_M = domainurl + "/json.php?mode=cate_pop2_M&uid=";
    /**
     * Named differently from its neighbours but built the same way, with the mode=Search
     * parameter.
     */
    public static String Search = domainurl + "/json.php?mode=Search";
    public static String FORM_TARGET_URL_Co = domainurl + "/json.php?mode=Co";
    public static String FORM_TARGET_URL_IngiComu = domainurl + "/json.php?mode=IngiComu";
    /**
     * Points to a page for a WebView rather than to JSON; the test opens post 2 by appending
     * "&uid=2".
     */
    public static String webview_co_list = domainurl + "/EihoApp/app/android/data/co_view.php?mode=view";
    public static String FORM_TARGET_URL_noad = domainurl + "/json.php?mode=noad";
    public static String FORM_TARGET_URL_reward = domainurl + "/json.php?mode=reward";
    public static String FORM_TARGET_URL_rewardChk = domainurl + "/json.php?mode=rewardChk";
    public static String FORM_TARGET_URL_guguadchk = domainurl + "/json.php?mode=guguadchk";
    public static String FORM_TARGET_URL_MemberInfo = domainurl + "/json.php?mode=MemberInfo";
    public static String FORM_TARGET_URL_bosang = domainurl + "/json.php?mode=bosang";
    public static String FORM_TARGET_URL_Dogmartfinish = domainurl + "/json.php?mode=Dogmartfinish";
    public static String FORM_TARGET_URL_hartuse = domainurl + "/json.php?mode=hartuse";
    public static String FORM_TARGET_URL_success = domainurl + "/json.php?mode=success";
    public static String FORM_TARGET_URL_failure = domainurl + "/json.php?mode=failure";
    public static String FORM_TARGET_URL_ItemInfo = domainurl + "/json.php?mode=ItemInfo";
    public static String FORM_TARGET_URL_ItemOrder = domainurl + "/json.php?mode=ItemOrder";
    public static String FORM_TARGET_URL_orderCancleInfo = domainurl + "/json.php?mode=orderCancleInfo";
    public static String FORM_TARGET_URL_ItemOrderCancle = domainurl + "/json.php?mode=ItemOrderCancle";
    public static String FORM_TARGET_URL_reviewgong = domainurl + "/json.php?mode=reviewgong";
    // Subtitle files: "/" + file name is appended.
    public static String Jamak_url = domainurl + "/jamak";

    // Constants.
    public static String catekey = "ptv230320";
    public static String pakageName = "com.tv.eiho.ptv230320";
    public static String MainNoticeView = "Y";
    public static int movie_click = 3;

    // UI texts.
    public static String msg_01 = "데이터를 불러오고 있습니다...";
    /**
     * Progress text for link loading; msg_01 above is the text Allplay shows while episodes load.
     */
    public static String msg_02 = "링크 정보를 불러오고 있습니다...";
    public static String msg_03 = "네이버 실시간 방송";
    public static String msg_05 = "다운로드 하시겠습니까?";
    public static String msg_06 = "토렌트 앱이 설치되어 있지 않습니다.";
    public static String msg_06_02 = "토렌트 앱을 설치 하시겠습니까?";
    public static String msg_08 = "네이버 미디어 플레이어를 설치 하셔야 합니다.";
    public static String msg_09 = "설치 하시겠습니까?";
    public static String msg_10 = "목록을 불러오지 못했습니다.";
    public static String msg_18 = "즐겨찾기 해제 되었습니다";
    public static String msg_19 = "즐겨찾기 추가 되었습니다";
    public static String msg_20 = "네이버 플레이어가 설치되어 있지 않습니다.";
    public static String msg_21 = "네이버 플레이어를 설치 하시겠습니까?";

    // Member and device.
    public static String reg_id = "";
    /**
     * reg_id above is appended to backend requests such as Allplay's. The tests also count ad
     * reports per reg_id, so it identifies the member to the server.
     */
    public static String device_version = "";
    public static String MenuOpen = "";
    public static int roulette_tiket = 0;
    public static int rewadDaylyChk = 0;
    public static int review_yn = 0;
    public static int gong_yn = 0;
    public static String review_gong = "";
    public static String review_gong_hart = "";

    // Selections handed between screens.
    public static String uid = "";
    public static String item_nm = "";
    /**
     * bsk_uid and bsk_nm must be set together before BskCatePop is shown, because it reads both
     * when its view is created.
     */
    public static String bsk_uid = "";
    public static String bsk_nm = "";
    public static String naver_key = "";
    public static String item_uid = "";
    public static String io_uid = "";
    public static String InfoUrl = "";
    /**
     * Holds the placement name of the ad being reported, as network and screen joined by "_". The
     * tests expect values such as "facebook_main", "facebook_dog" and "google_rou".
     */
    public static String ad_str = "";

    // Collected ("damgi") items: parallel lists.
    public static ArrayList<String> ArrDamgi_Uid = new ArrayList<String>();
    /**
     * The ArrDamgi_* lists are parallel: index i in each list describes the same item, so every
     * add or remove must change all six together. Allplay reads Uid, subject and img by index, up
     * to ArrDamgi_Uid's size.
     */
    public static ArrayList<String> ArrDamgi_playid = new ArrayList<String>();
    public static ArrayList<String> ArrDamgi_img = new ArrayList<String>();
    public static ArrayList<String> ArrDamgi_subject = new ArrayList<String>();
    public static ArrayList<String> ArrDamgi_time = new ArrayList<String>();
    public static ArrayList<String> ArrDamgi_cate = new ArrayList<String>();

    // Counters.
    public static int coCnt = 0;
    /**
     * coCnt counts post views. The test resets it to 0 because one post in every coCnt_count shows
     * an interstitial.
     */
    public static int naver_numindex = 0;
    public static int linkchknumindex = 0;
    public static int torrentchknumindex = 0;
    public static int movie_click_index = 0;

    // Filled by IntroActivity from the server.
    public static int linkchknum = 0;
    public static int torrentchknum = 0;
    public static int naver_chknum = 0;
    public static int facebookCnt = 0;
    public static int mintCnt = 0;
    public static int paging_width = 0;
    public static int paging_height = 0;
    public static int paging_font = 0;
    /**
     * The view interval that coCnt is compared with; while it stays 0, no interval has been
     * loaded.
     */
    public static int coCnt_count = 0;
    public static int rewadDaylylimt = 0;
    public static String ADKeyMainChk = "";
    public static String ADKeyMain = "";
    public static String ADKeyItemLink = "";
    public static String ADKeyTorrentDown = "";
    public static String ADKeyBanner = "";
    public static String ADKeyAdSize = "";
    public static String msg_05_01 = "";
    public static String SelfAdChk = "";
    public static String SelfAdFImg = "";
    public static String SelfAdBImg = "";
    public static String SelfAdTitle01 = "";
    public static String SelfAdTitle02 = "";
    public static String SelfAdUrl = "";
    public static String notice_yn = "";
    /**
     * Rendered as HTML by notice_dialog when its view is created, so it must be set before that
     * popup opens.
     */
    public static String notice_msg = "";
    public static String rewardTime = "";
    public static String rewardMsg = "";
    public static String rewardAppid = "";
    public static String rewardKey = "";
    /**
     * Becomes "Y" after a click report whose reply grants a reward; the test then expects the exit
     * question to appear with no interstitial.
     */
    public static String rewardYN = "";
    public static String rewardUseYn = "";
    public static String FB_full = "";
    public static String FB_banner = "";
    public static String Ad_Set_full = "";
    public static String Ad_Set_banner = "";
    public static String appodeal_APP_KEY = "";
    public static String UpdateBtnVew = "";
    public static String FullBannerIN = "";
    public static String FullBannerOut = "";
    public static String ADKeyMainChkOut = "";
    public static String mint_appkey = "";
    public static String mint_appid = "";
    public static String mint_banner_placementid = "";
    public static String mint_banner_unitid = "";
    public static String mint_full_placementid = "";
    public static String mint_full_unitid = "";
    public static String mint_full_m_placementid = "";
    public static String mint_full_m_unitid = "";
    public static String max_unit_id = "";
    public static String msg_06_01 = "";
    public static String torrent_01 = "";
    public static String torrent_02 = "";
    public static String torrent_03 = "";
    public static String torrent_04 = "";
    public static String torrent_05 = "";
    public static String torrent_06 = "";
    public static String torrent_07 = "";
    public static String torrent_08 = "";
    public static String rewadHart = "";
    public static String ADKeyReward = "";
    public static String choolsuk_pop = "";
    /**
     * Rendered as HTML by choolsuk_dialog, read when that popup's view is created.
     */
    public static String choolsuk_pop_msg = "";
    /**
     * Chooses the roulette's ad route; the tests set it to "google" to make AdGo show
     * ad_full_dialog.
     */
    public static String rou_adset = "";
    public static String coupang_yn = "";
    public static String coupang_img = "";
    public static String coupang_link = "";
    public static String game_btn_yn_01 = "";
    public static String game_btn_yn_02 = "";
    public static String game_btn_yn_03 = "";
    public static String game_btn_yn_04 = "";
    public static String game_btn_title_01 = "";
    public static String game_btn_title_02 = "";
    public static String game_btn_title_03 = "";
    public static String game_btn_url_01 = "";
    public static String game_btn_url_02 = "";
    public static String game_btn_url_03 = "";
}
