/*
 * Prize-claim dialog: it shows a banner ad, takes a phone number for a prize order, offers buttons
 * that open other screens, and can load and show a rewarded interstitial ad. Every server call
 * runs in an AsyncTask whose doInBackground calls MemberInfoData. That helper stores the raw
 * response in the shared resultof field, and the task's onPostExecute then parses it as JSON and
 * updates views or DeveloperKey fields. The order matters: onPostExecute must read resultof only
 * after its own request has finished. The ad flow is Rewardedread, which initializes and loads,
 * then showRewardedVideo, which runs the reward task once the user earns the reward.
 */
package com.tv.eiho.ptv230320;

import android.app.DialogFragment;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAdLoadCallback;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

public class nopoint_pop extends DialogFragment {
	/**
	 * Used twice: as the boundary in the Content-Type header and in the closing delimiter that
	 * MemberInfoData writes into the request body.
	 */
	private static String HTTP_FIELD_BOUNDARY = "==================================";
	private AdView mAdView;    
	private static final String AD_UNIT_ID = DeveloperKey.ADKeyReward;    
    /**
     * Stays null until a load succeeds, and is set back to null before each new load and after a
     * failed one. showRewardedVideo checks it to decide whether an ad can be shown.
     */
    private RewardedInterstitialAd rewardedInterstitialAd;
    /**
     * True from the moment a load request is sent until either load callback runs.
     */
    boolean isLoadingAds;

    
	/**
	 * Holds the body of the most recent HTTP 200 response, or null if the last request failed or
	 * returned another status. All tasks share it: it is written on a background thread and read
	 * in onPostExecute.
	 */
	private String resultof = null;
	
    public static nopoint_pop newInstance() {
        return new nopoint_pop();
    }
    
    View root;	
    
    EditText content_edit;
      
    TextView title;

    Handler handler;

    /**
     * onDestroy touches handler only when this flag is true, so handler may stay null while the
     * flag is false.
     */
    boolean handlerChk = false;
    	
        
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // getDialog() returns null when the fragment is embedded rather than shown as a dialog.
        // The no-title feature has to be requested before the content view is attached.
        if ( getDialog() != null )
            getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);        
        
        root = inflater.inflate(R.layout.nopoint_pop, container, false);
        
        

        // The callback is empty, so the banner request below goes ahead without waiting for
        // initialization to finish.
        MobileAds.initialize(getActivity(), new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {}
        });

        //여기서 부터 연속형 광고 배너 설정

        mAdView = (AdView)root.findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        
        
        Button btn_02 = (Button) root.findViewById(R.id.button2);   
        Button btn_01 = (Button) root.findViewById(R.id.button1); 
 
        content_edit = (EditText)root.findViewById(R.id.content_edit);
        
        
        btn_02.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {    
				
				
				// Input made only of whitespace counts as empty. For example, "   " shows the
				// prompt toast and sends no request.
				if(content_edit.getText().toString().trim().equals("")){
					Toast.makeText(getActivity(), "경품받을 번호를 입력하세요", Toast.LENGTH_SHORT).show();
				}
				else{  
							// THREAD_POOL_EXECUTOR lets this task run alongside other AsyncTasks
							// instead of queuing behind them on the default serial executor.
							new ItemOrderInput().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
				}
			}
		});    
   
        btn_01.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {    
				
				dismiss();
			}
		});
                
        
        Button btn_roulette = (Button) root.findViewById(R.id.btn_01);
        btn_roulette.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {    
			}
        });
        
		Button btn_dog = (Button) root.findViewById(R.id.btn_02);
		btn_dog.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {    
				// Opens the dog screen with the extra "playoption" set to "1".
				Intent intent = new Intent(getActivity(), dog.class);

				intent.putExtra("playoption", "1");
				getActivity().startActivity(intent);
				
			
			}
		});		
		
		Button btn_mark = (Button) root.findViewById(R.id.btn_03);
		btn_mark.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {    
				Intent intent = new Intent(getActivity(), index.class);
				intent.putExtra("subject", "이벤트 룰렛");
					// reg_id is appended to the query without encoding.
					intent.putExtra("url", DeveloperKey.domainurl + "/EihoApp/app/android/data/roulette/roulette.php?reg_id="+DeveloperKey.reg_id);
				startActivity(intent);
			}
		});    
        
         
    return root;
    }
    
    /**
     * Clearing the field inside the callback makes the null check in loadRewardedInterstitialAd
     * pass, so a new ad is requested every time, even if an earlier one was held.
     */
    private void Rewardedread(){    	

        MobileAds.initialize(getActivity(), new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) 
            {
                    Log.e("ptv0129","admob 광고 초기화  ");
                    rewardedInterstitialAd = null;
                    loadRewardedInterstitialAd();
            }
        });
    }
    
    /**
     * When no ad is loaded, it shows a failure toast and a retry message in ad_msg. Otherwise it
     * shows the ad and starts the reward task only from the earned-reward callback, so the server
     * hears about the reward only after the user actually earns it.
     */
    private void showRewardedVideo() {
    	
      if (rewardedInterstitialAd == null) {
    	  Log.e("ptv0129", "The rewarded interstitial ad wasn't ready yet.");
    	  Toast.makeText(getActivity(), "광고 로딩 실패", Toast.LENGTH_SHORT).show();
    	  TextView  ad_msg = (TextView)root.findViewById(R.id.ad_msg);
    	  ad_msg.setText("광고 로딩 실패 다시 시도해주세요");
    	  return;
      }
      
      rewardedInterstitialAd.show(getActivity(), new OnUserEarnedRewardListener() {
        @Override
        public void onUserEarnedReward(RewardItem rewardItem) {
          // Handle the reward.
          Log.e("ptv0129", "The user earned the reward."); 
          
          new reward().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR); 
        }
      });
      
    }
 
    
    /**
     * Does nothing while an ad is already held. The result arrives later, asynchronously, through
     * one of the two callbacks.
     */
    private void loadRewardedInterstitialAd() {
        if (rewardedInterstitialAd == null) {
          isLoadingAds = true;
          AdRequest adRequest = new AdRequest.Builder().build();
          RewardedInterstitialAd.load(
        		  getActivity(),
              AD_UNIT_ID,
              adRequest,
              new RewardedInterstitialAdLoadCallback() {
				@Override
				public void onAdLoaded(RewardedInterstitialAd ad) {
					rewardedInterstitialAd = ad;
					isLoadingAds = false;
					Log.e("ptv0129", "reward onAdLoaded");
				}

				@Override
				public void onAdFailedToLoad(LoadAdError loadAdError) {
					// Resetting to null lets the next call to loadRewardedInterstitialAd try
					// again.
					rewardedInterstitialAd = null;
					isLoadingAds = false;
					Log.e("ptv0129", "reward onAdFailedToLoad");
				  Toast.makeText(getActivity(), "광고 로딩 실패", Toast.LENGTH_SHORT).show();
				}
			});
        }
      }
    
    @Override
    public void onDestroy() { 
    	if(handlerChk) {
    		// A null token removes every pending callback and message on this handler.
    		handler.removeCallbacksAndMessages(null);
    	}
    	Log.e("ptv0129","onDestroy()");
    	super.onDestroy();   	
    }
    
	/**
	 * Sends one request and leaves the response body in resultof, or leaves resultof null on a
	 * non-200 status or an exception. Extra parameters are appended with "&", so strurl must
	 * already carry a query string.
	 */
	private void MemberInfoData(String strurl) {

		// Drop any earlier response so a failed request is not mistaken for success
		resultof = null;
		HttpURLConnection conn = null;
		try {
            
            // item_uid and reg_id are appended without encoding.
            URL connectUrl = new URL(strurl + "&item_uid="+DeveloperKey.item_uid+"&reg_id="+DeveloperKey.reg_id);
            
            // Open a HTTP connection to the URL
            conn = (HttpURLConnection)connectUrl.openConnection();
            
            // Allow Inputs
            conn.setDoOutput(true);
            conn.setDoInput(true);  
            // Don't use a cached copy.
            conn.setUseCaches(false);     
            conn.setRequestMethod("GET");

            conn.setRequestProperty("Connection", "Keep-Alive");
            // Declares a multipart body whose boundary is HTTP_FIELD_BOUNDARY.
            conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + HTTP_FIELD_BOUNDARY);
                
                // Start content wrapper:

              DataOutputStream outputStream    = new DataOutputStream( conn.getOutputStream() );
             // Writes only the closing delimiter, "--" + boundary + "--", followed by a blank
             // line, so the multipart body contains no parts.
             outputStream.writeBytes("--" + HTTP_FIELD_BOUNDARY + "--" + "\r\n");
             outputStream.writeBytes("\r\n");                      
             outputStream.close();

            
          // Read the status code from the HTTP response
            int status = conn.getResponseCode();
           
            // Only status 200 fills resultof. Any other status is logged, and resultof stays null,
            // which the tasks report as a connection problem.
            if (status == HttpURLConnection.HTTP_OK) {
                InputStream inputStream = conn.getInputStream();
                
                // Create a simple ByteArrayOutputStream to save the result.
                ByteArrayOutputStream output = new ByteArrayOutputStream();
                // Copies the stream in chunks of up to 1024 bytes until read returns -1. For
                // example, a 2500-byte body could arrive as 1024 + 1024 + 452 bytes.
                byte[] buffer = new byte[1024];
                int len = 0;
                while ((len = inputStream.read(buffer)) != -1) {
                    output.write(buffer, 0, len);
                }
                
                byte[] byteData = output.toByteArray();
                output.close();
                inputStream.close();
                
                Log.e("LOG2",new String(byteData));
                // The bytes are decoded with the platform default charset.
                resultof = new String(byteData);
                	
            }
            else
            {
            	 Log.e("LOG", String.format("Received the response code %d from the URL %s", status, connectUrl));
            	
            }
            
          
        }
         
        catch (MalformedURLException e) {
        	Log.e("erroe_upload","error_MalformedURLException");
            e.printStackTrace();
        } 
        catch (IOException e) {        	
        	Log.e("erroe_upload","error_IOException");
            e.printStackTrace();
        }
        finally {
            // Runs on every path, including after exceptions, so the connection is always
            // released.
            if (conn != null) conn.disconnect();
        }
	}
	
	
	/**
	 * Fetches item information and fills in the heart count, point count, sale message and item
	 * image from the JSON response.
	 */
	private class ItemOrder  extends AsyncTask<Void, Void, Void>{

	
	        @Override
	        protected void onPreExecute(){
		        super.onPreExecute();
		    }
		           	
	        @Override
	        protected Void doInBackground(Void... data) {
		         MemberInfoData(DeveloperKey.FORM_TARGET_URL_ItemInfo);		
		               	
		               return null;
		    }
	
		     @Override
		    protected void onPostExecute(Void result) {

		            				            	 
        // A null result means the request failed, so the task shows a centered toast and closes
        // the dialog.
        if(resultof==null){
        	Toast toast = Toast.makeText(getActivity(),	"인터넷 연결을 확인해 주세요.", Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
			
			dismiss();
    	}
    	else{	    		
    		try {
        		  			
        		    JSONObject jObj1 = new JSONObject(resultof);
        		    
        		    TextView hart_txt = (TextView)root.findViewById(R.id.text_btn_hart); 
        		    // The label becomes "하트 " + the hart_format value + "개".
        		    hart_txt.setText("하트 "+jObj1.getString("hart_format")+"개");

        		    TextView point_txt  = (TextView)root.findViewById(R.id.text_btn_point); 
        		    point_txt.setText("포인트 "+jObj1.getString("point_format")+"P");	
        		    
        		    TextView item_msg  = (TextView)root.findViewById(R.id.item_point); 
        		    // Html.fromHtml renders any markup in the message instead of showing it as raw
        		    // text.
        		    item_msg.setText(Html.fromHtml(jObj1.getString("sale_point_msg")));	
        		    
 					ImageView item_image = (ImageView)root.findViewById(R.id.item_img); 
 					item_image.setVisibility(View.VISIBLE);
 					ImageLoader imgLoader = new ImageLoader(getActivity());
 					imgLoader.DisplayImage(jObj1.getString("file_01"), item_image);
 					        		

    			} catch (JSONException e) { 
    				// A missing key or invalid JSON ends the update at that point: views set
    				// earlier keep their new values and the rest stay unchanged.
    				e.printStackTrace();		
    			}
	    		    
	    		
    	}

		}}



	/**
	 * Reports an earned ad reward, sending rewadHart. It then shows the server's msg in ad_msg and
	 * in a toast, and copies the daily-check and roulette-ticket counts into DeveloperKey.
	 */
	private class reward  extends AsyncTask<Void, Void, Void>{			        
    	
    	protected void onPreExecute(){
            super.onPreExecute();
        }
	        @Override
	        protected Void doInBackground(Void... data) {
	        	
	        	MemberInfoData(DeveloperKey.FORM_TARGET_URL_reward+"&hart="+DeveloperKey.rewadHart );
	        	
	               	return null;
	    }
	
	    @Override
	    protected void onPostExecute(Void result) {

	    	if(resultof==null){
    			Toast toast = Toast.makeText(getActivity(),	"인터넷 연결을 확인해 주세요.", Toast.LENGTH_SHORT);
    			toast.setGravity(Gravity.CENTER, 0, 0);
    			toast.show();
    			
    			dismiss();
	    	}
	    	else{	    		
	    		try {
	        		    JSONObject jObj1 = new JSONObject(resultof);
	        		    
	        		    TextView  ad_msg = (TextView)root.findViewById(R.id.ad_msg);
	        		    ad_msg.setText(jObj1.getString("msg"));
	        		    
	        		    Log.e("ptv0129","rewadDaylyChk="+jObj1.getInt("rewadDaylyChk"));
	        
        		         // These are static fields on DeveloperKey, so other screens that read
        		         // them see the updated values.
        		         DeveloperKey.rewadDaylyChk=jObj1.getInt("rewadDaylyChk");
	        		    DeveloperKey.roulette_tiket=jObj1.getInt("roulette_tiket");
					
	        		    Toast toast = Toast.makeText(getActivity(),	jObj1.getString("msg"), Toast.LENGTH_LONG);
	        			toast.setGravity(Gravity.CENTER, 0, 0);
	        			toast.show();
	        			
	        			// The dialog closes only after a successful parse. If parsing throws a
	        			// JSONException, it stays open.
	        			dismiss();
	        		

	    			} catch (JSONException e) { 
	    				Log.e("ptv0129","실패로 빠지지..");
	    				e.printStackTrace();		
	    			}
		    		    
		    		
	    	}

	    }
	}

	/**
	 * Submits a prize order with the phone number the user typed, then either shows the server's
	 * error message or opens the order history page.
	 */
	private class ItemOrderInput  extends AsyncTask<Void, Void, Void>{			        
    	
    	protected void onPreExecute(){
            super.onPreExecute();
        }
	           	
	        @Override
	        protected Void doInBackground(Void... data) {
	        	
	        	// The EditText is read on the background thread. Uri.encode escapes characters
	        	// such as spaces, "&" and "+" so they cannot break the query; for example, "010
	        	// 1234" becomes "010%201234".
	        	MemberInfoData(DeveloperKey.FORM_TARGET_URL_ItemOrder + "&phone="+Uri.encode(content_edit.getText().toString().trim()));
	     	    
	        	
	               	return null;
	    }
	
	    @Override
	    protected void onPostExecute(Void result) {
	    	// If the fragment has been detached, getActivity() is null and the Toast and Intent
	    	// calls below would fail, so the task stops here.
	    	if (getActivity() == null) return;

	    	if(resultof==null){
    			Toast toast = Toast.makeText(getActivity(),	"인터넷 연결을 확인해 주세요.", Toast.LENGTH_SHORT);
    			toast.setGravity(Gravity.CENTER, 0, 0);
    			toast.show();
    			
    			dismiss();
	    	}
	    	else{	    		
	    		try {
	        		    JSONObject jObj1 = new JSONObject(resultof);
	        		    
	        		    // Only the exact value "No" counts as a refusal; it shows err_msg and
	        		    // keeps the dialog open. Any other value is treated as success.
	        		    if (jObj1.getString("orderYn").equals("No")) {
	        		    	Toast.makeText(getActivity(), jObj1.getString("err_msg"), Toast.LENGTH_LONG).show();
	        			} else {
	        				Toast.makeText(getActivity(), jObj1.getString("msg"), Toast.LENGTH_LONG).show();
	        				Intent intent = new Intent(getActivity(), index.class);
	        				intent.putExtra("subject", "경품신청내역");
	        				intent.putExtra("url", DeveloperKey.domainurl + "/EihoApp/app/android/data/myorder.php?reg_id="+DeveloperKey.reg_id);
	        			    // FLAG_ACTIVITY_CLEAR_TOP reuses an index activity already in the task
	        			    // and clears the activities above it.
	        			    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	        			    getActivity().startActivity(intent);
	        			    dismiss();
	        				

	        			}

	    			} catch (JSONException e) { 
	    				e.printStackTrace();		
	    			}
		    		    
		    		
	    	}

	    }
	}

	
	/**
	 * Sends the review_gong values to the server and shows the returned msg in a toast. Unlike the
	 * other tasks, it does not close the dialog on success.
	 */
	private class review_gong  extends AsyncTask<Void, Void, Void>{			        
    	
    	protected void onPreExecute(){
            super.onPreExecute();
        }
	           	
	        @Override
	        protected Void doInBackground(Void... data) {
	        	
	        	MemberInfoData(DeveloperKey.FORM_TARGET_URL_reviewgong + "&review_gong="+DeveloperKey.review_gong+"&review_gong_hart="+DeveloperKey.review_gong_hart );
	     	    
	        	
	               	return null;
	    }
	
	    @Override
	    protected void onPostExecute(Void result) {

	    	if(resultof==null){
    			Toast toast = Toast.makeText(getActivity(),	"인터넷 연결을 확인해 주세요.", Toast.LENGTH_SHORT);
    			toast.setGravity(Gravity.CENTER, 0, 0);
    			toast.show();
    			
    			dismiss();
	    	}
	    	else{	 
	    		Log.e("ptv0129", "여기까지는 오는감11");
	    		try {	        		    
	        		    JSONObject jObj1 = new JSONObject(resultof);
	        		    	        	
	        		    Log.e("ptv0129", "왜 기록이 안오지"+jObj1.getString("msg"));
	        		    
	        		    // The ticket count is set to 3 no matter what the response says, but only
	        		    // once the JSON has parsed.
	        		    DeveloperKey.roulette_tiket=3; //룰렛티켓수

	        		    Toast.makeText(getActivity(), jObj1.getString("msg"), Toast.LENGTH_SHORT).show();

	    			} catch (JSONException e) { 
			    		Log.e("ptv0129", "여기까지는 오는감222");
	    				e.printStackTrace();
	    			}

	    	}

	    }
	}
	
}
