/*
 * Ad activity that runs around the game: it shows an EvsalinView ad, then starts
 * BuxomBerthaActivity when the ad finishes or fails. When the game hands control back, it shows a
 * second ad (with bShowAtEnd set) and then finishes. iCurrPos records the phase, 0 before the game
 * is launched and 1 after, and the ad callbacks use it to choose between starting the game and
 * exiting. Callbacks post messages to UIHandler, which acts on the main thread by calling nStart,
 * finishing, or showing an error dialog before finishing. The static ctx and vRetFE let the game
 * bring this activity back with CLEAR_TOP.
 */
package com.evsalin.sdk.lib.and;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.brivevik.BuxomBertha.BuxomBerthaActivity;

import java.lang.ref.WeakReference;

public class EvsalinAdStart extends Activity implements EvsalinViewCallback{
	
	EvsalinView mEvsalinView=null;

    private String mAppID="YOUR_EVSALIN_APP_ID";
    private String sPartnerID="";
    /**
     * Passed to EvsalinView.setTimeout each time an ad view is built.
     */
    private int iTimeOut=16;
    
    LinearLayout llMain =null;
    private Handler uiHandler = null;
    /**
     * When true, onCreate shows an ad before the game; when false, it starts the game at once.
     */
    private boolean bShowAtStart=true;
    /**
     * After the game, true shows another ad before exiting, and false finishes directly.
     */
    private boolean bShowAtEnd=true;
    /**
     * Applies only before the game: with no network, true shows an error dialog and exits instead
     * of starting the game.
     */
    private boolean bAdMandatory=true;
    /**
     * Stays 0 until the game is launched, then becomes 1 (set by nStart and onNewIntent). Ad
     * completion and ad errors start the game at 0 and exit at 1; onRestart at 0 starts the game.
     */
    private int iCurrPos=0;
    /**
     * Used as the dialog title and as the start of the no-network message; set in onCreate from
     * the application label.
     */
    public static String GLO_APP_NAME="";
    /**
     * Static so vRetFE can reach an activity without an instance. It holds the last created
     * EvsalinAdStart, so vRetFE needs onCreate to have run first.
     */
    private static Context ctx = null;
    
    /** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ctx=this;
        // Init Handler
        uiHandler = new UIHandler(this);

        // Must precede the setContentView at the end of onCreate, which Android otherwise rejects.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        iCurrPos=0;
        
        llMain=new LinearLayout(this);
        
        try
        {
        	ApplicationInfo ai = getApplicationInfo();
        	PackageManager pm = getPackageManager();
        	CharSequence c=pm.getApplicationLabel(ai);
        	
         // The label gets a leading space, so a label X makes the message read " X requires a
         // valid internet connection". Without a label the name is "Game". Any exception in the
         // lookup is ignored and leaves the previous value.
         if (c!=null){GLO_APP_NAME=" " +c.toString(); }else{GLO_APP_NAME="Game";}
        }catch (Exception E)
        {
        }
        
    	LinearLayout.LayoutParams llMainPM = new LinearLayout.LayoutParams(
    			ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
        llMain.setLayoutParams(llMainPM);
        
        // When the ad is shown first, the game starts later from onAdmCompleted or an ad error
        // through UI_START_MAIN_GM.
        if(bShowAtStart) vLoadViews();
        else nStart() ;

    	setContentView(llMain);
    }
    
    protected void nStart(){
        // iCurrPos becomes 1 before the game is launched, so any later ad callback, onRestart or
        // return from the game is treated as the closing phase.
        llMain.removeAllViews();
        mEvsalinView = null;
        iCurrPos=1;
        Intent intent = new Intent(this, BuxomBerthaActivity.class);
        // CLEAR_TOP means that if the game already runs in this task, the activities above it are
        // closed rather than a second copy being stacked.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        
        startActivity(intent);
    }
    
    /**
     * Replaces any earlier ad view with a fresh one. The EvsalinView settings are static and so
     * shared by every EvsalinView; they are set again here before each construction, and this
     * activity receives all ad callbacks.
     */
    private void vLoadViews()
    {
        LinearLayout.LayoutParams llMainP = new LinearLayout.LayoutParams(
        		ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
        
        llMain.removeAllViews();
        mEvsalinView = null;
        EvsalinView.setAppID(mAppID);
        EvsalinView.setAdType(2);
        EvsalinView.setTimeout(iTimeOut);
        EvsalinView.setEvsalinViewCallbackListener(this);
        EvsalinView.vSetParID(sPartnerID);
        mEvsalinView = new EvsalinView(EvsalinAdStart.this);
        mEvsalinView.setLayoutParams(llMainP);
        
        llMain.addView(mEvsalinView);
    }
    /**
     * The handler was created on the main thread in onCreate, so the message is handled there
     * whatever thread the ad callback came from; txt travels as msg.obj.
     */
    private void sendUIMessage(final String txt, final int ID) {
        Message msg = Message.obtain(uiHandler, ID);
        msg.obj = txt;
        uiHandler.sendMessage(msg);
    }
    
    @Override
    public void onRestart() {
      super.onRestart();
      
     // When the game has already started, this shows the closing ad, or finishes when bShowAtEnd
     // is false. At 0 the opening ad was interrupted, so the game is started directly without
     // waiting for the ad.
     if(iCurrPos==1)
     {
        if(bShowAtEnd)
        	vLoadViews();
        else
        	EvsalinAdStart.this.finish();
        
     }
     else
     {
    	 nStart();
     }
    }

    
    @Override
    protected void onStart() {
       super.onStart();
    }

    
    @Override
    protected void onResume() {
       super.onResume();
    }
        
    @Override
    protected void onDestroy() {
      super.onDestroy();
    }



    @Override
    protected void onStop() {
      super.onStop();
    }
  
    @Override
    public void onNewIntent(Intent intent) {
	   super.onNewIntent(intent);
	   // Only an "exit" extra set to true finishes at once. vRetFE sets no extras, so a return
	   // from the game takes the other branch into the closing phase.
	   boolean exit = intent.getBooleanExtra("exit", false);
	   if(exit)
		   finish();
	   else
	   {
           iCurrPos=1;
           if(bShowAtEnd) vLoadViews();
           else EvsalinAdStart.this.finish();
	   }
  	}
    
	@Override
	public void onAdmCompleted() {
        Log.d("EvsalinAdStart", "onAdmCompleted");
        llMain.removeAllViews();

        // Completion before the game starts it; completion of the closing ad finishes this
        // activity.
        if(iCurrPos==0)  {
        	sendUIMessage("", UIHandler.UI_START_MAIN_GM);
        }else
        {
        	sendUIMessage("", UIHandler.UI_EXIT);        	
        }
	}
	
	@Override
	public void onAdmAdLoaded(boolean succeed, EvsalinView madView) {
	    if (succeed) {
	        Log.d("EvsalinAdStart", "Ad successfully loaded");
	    } else {
	        Log.d("EvsalinAdStart", "Ad could not be loaded");
	    }
	}

	@Override
	public void onAdmException(Exception exception) {
        // Only logs; it neither starts the game nor exits.
        Log.d("EvsalinAdStart", "onAdmException");
	}
	
	@Override
	public void onAdmIllegalHttpStatusCode(int statusCode, String data) {
        // An HTTP status error is treated like completion, so the ad is skipped in either phase.
        Log.d("EvsalinAdStart", "onAdmIllegalHttpStatusCode");
        
        if(iCurrPos==0) {
        	sendUIMessage("", UIHandler.UI_START_MAIN_GM);
        }else
        {
        	sendUIMessage("", UIHandler.UI_EXIT);        	
        }
	}

	@Override
	public void onAdmAdClicked() {
	    Log.d("EvsalinAdStart", "Ad clicked");
	}


	@Override
	public void onAdmApplicationPause() {
        Log.d("EvsalinAdStart", "onAdmApplicationPause");
	    onPause();
	}

	@Override
	public void onAdmApplicationResume() {
        Log.d("EvsalinAdStart", "onAdmApplicationResume");
	    onResume();
	}

	@Override
	public void onAdmErrorNoNetwork() {
        Log.d("EvsalinAdStart", "onAdmErrorNoNetwork");
        
        // With no network before the game and bAdMandatory true, this posts UI_DIALOG_ERR_AND_EXIT
        // with the message, so the game never starts. After the game, or when the ad is optional,
        // it acts like completion.
        if(bAdMandatory && iCurrPos==0) {
            sendUIMessage(GLO_APP_NAME + " requires a valid internet connection", UIHandler.UI_DIALOG_ERR_AND_EXIT);
        }
        else
        {
            if(iCurrPos==0) {
            	sendUIMessage("", UIHandler.UI_START_MAIN_GM);
            }else
            {
            	sendUIMessage("", UIHandler.UI_EXIT);        	
            }
        }
	}



    /**
     * Holds the activity only through a WeakReference, so queued messages do not by themselves
     * keep it reachable.
     */
    static class UIHandler extends Handler {

    private static final int SHOW_DIALOG_TOAST = 1;
    private static final int UI_START_MAIN_GM = 2;
    private static final int UI_DIALOG_ALERT = 3;
    private static final int UI_DIALOG_ERR_AND_EXIT = 4;
    private static final int UI_EXIT = 5;

        private final WeakReference<EvsalinAdStart> mTarget;

        UIHandler(EvsalinAdStart target) {
                mTarget = new WeakReference<EvsalinAdStart>(target);
        }
        final void exitApp() {
            final EvsalinAdStart target = mTarget.get();
            
            target.finish();
    }
        @Override
        public void handleMessage(Message msg) {
                final EvsalinAdStart target = mTarget.get();

                switch (msg.what) {
                        case SHOW_DIALOG_TOAST:
                                // Display a toast
                                target.showResultToast(msg.obj.toString());
                                break;

                        case UI_START_MAIN_GM:
                        	target.nStart();
                                break;

                        case UI_DIALOG_ALERT:
                                // Display an alert dialog
                                target.showAlert(msg.obj.toString());
                                break;
                        case UI_EXIT:
                        	exitApp();
                        	break;
                        case UI_DIALOG_ERR_AND_EXIT:
                            
                            if(msg.obj.toString()=="")
                            {
                            	exitApp();
                            	break;
                            }
                              // The dialog cannot be cancelled, so Ok, which finishes the
                              // activity, is the only way out.
                              AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(target);
                              // set title
                              alertDialogBuilder.setTitle(GLO_APP_NAME);
                              // set dialog message
                              alertDialogBuilder
                                      .setMessage(msg.obj.toString())
                                      .setCancelable(false)
                                      .setPositiveButton("Ok",
                                              new DialogInterface.OnClickListener() {
                                                  public void onClick(DialogInterface dialog, int id) {
                                                      exitApp();
                                                  }
                                              });
                              
                              alertDialogBuilder.show();
                              break;
                        default:
                                break;
                }
                super.handleMessage(msg);
        }
        
    }

    public static boolean vRetFE(boolean bFi)
    {
    	
        // ctx is the last EvsalinAdStart created. CLEAR_TOP removes activities above an existing
        // EvsalinAdStart in the task, such as the game. This always returns true.
        Intent myIntent = new Intent(EvsalinAdStart.ctx, EvsalinAdStart.class);
        myIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        EvsalinAdStart.ctx.startActivity(myIntent);
    	
	return true;
    			
    }
    /**
     * The game's onDestroy calls this as vRetFE(0); it delegates to the boolean version.
     */
    public static void vRetFE(int bFi)
    {
    	
    	EvsalinAdStart.vRetFE(true);
    }
    
    private void showResultToast(final String msg) {
            // runOnUiThread lets the toast be shown from any thread.
            this.runOnUiThread(new Runnable() {
                    public void run() {
                            Toast toast = Toast.makeText(EvsalinAdStart.this, msg, Toast.LENGTH_LONG);
                            toast.show();
                    }
            });
    }
    
    private void showAlert(final String msg) {
        // Any exception while building or showing the alert is ignored, and Ok only dismisses it.
        try
        {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        // set title
        alertDialogBuilder.setTitle(GLO_APP_NAME);
        // set dialog message
        alertDialogBuilder
                .setMessage(msg)
                .setCancelable(false)
                .setPositiveButton("Ok",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                            }
                        });
        
        alertDialogBuilder.show();
        }catch(Exception E){
        	
        }
    }
}
