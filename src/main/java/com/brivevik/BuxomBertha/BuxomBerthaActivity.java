/*
 * Android game activity that records the screen size, prepares a looping intro track and a second
 * sound, and loads saved scores, level, name and email from the "BuxomBertha" preferences. It then
 * shows one intro view, picked by pixel height. The chosen view is kept in one of four fields, and
 * every later switch on h reaches that same view: Back presses go to its KeyBack, and the
 * name/email dialog resets its menu state after saving. Scores are kept as one '|'-joined string
 * that format splits into topscore1, and savedata writes the string back. Destroying the activity
 * releases the players and calls EvsalinAdStart.vRetFE to return to the ad activity.
 */
package com.brivevik.BuxomBertha;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;

import com.evsalin.sdk.lib.and.EvsalinAdStart;

import java.util.Vector;

/**
 * Game activity started by EvsalinAdStart. It picks an intro view by screen height and keeps
 * scores, level, name and email in the "BuxomBertha" shared preferences.
 */
public class BuxomBerthaActivity extends Activity {
	
	 /**
	  * Set to this in onCreate, so it points at the most recently created instance; onCreateDialog
	  * passes it to buildDialog3 as the dialog's context.
	  */
	 public static Context context;
	 public static Context acontext;
	 public static AssetManager manager;
	 public Resources res;
	 public static final int DIALOG3=3;
	 public IntroView320 introview320;
	 public IntroView480 introview480;
	 public IntroView800 introview800;
	 public IntroView1280 introview1280;
		public MediaPlayer sound1,sound2 ;
		/**
		 * Screen height in pixels, read once in onCreate. It selects the intro view there and in
		 * every later switch, so only the field for the matching case is non-null; for h=480 only
		 * introview480 is set.
		 */
		int h;
		int w;
		/**
		 * Becomes 1 when playsound1 starts the intro track or when onStop pauses it while playing;
		 * onResume checks it to decide whether to restart the track.
		 */
		int sound1pst=0;
		public int score=0;
		public int pastlevel;
	    int a,sound;
		public BuxomBerthaActivity midlet;
	    String name="",email="";
		EditText ename,eemail;
	    /**
	     * The parts of top5score split at '|', filled in getdata; savedata stores top5score, not
	     * this array.
	     */
	    String[] topscore1;
		String top5score;

	    String dataname="BuxomBertha";
		float voLevel=5;

   	 @Override 
		public void onCreate( Bundle savedInstanceState){
			 
	    	int width, height;
			super.onCreate(savedInstanceState);
			DisplayMetrics dm = new DisplayMetrics();  
			getWindowManager().getDefaultDisplay().getMetrics(dm);
	    	
		height = dm.heightPixels;
		width = dm.widthPixels;
		w=width;
		h=height;
		context=this;
        midlet=this;
        acontext=getApplicationContext();
        res=context.getResources();
        
        BuxomBerthaActivity.manager = this.getAssets();  
		
		 sound1=MediaPlayer.create(context,R.raw.intros);
		 sound1.setLooping(true);
		 sound1.setVolume(100 , 100);
		 sound2=MediaPlayer.create(context,R.raw.poop);
		 sound2.setVolume(100 , 100);
		
		// Runs before the intro views are built, so the loaded name, email, level and scores are
		// already set when the views below are given midlet.
		getdata();   
		// requestWindowFeature has to come before any setContentView, which Android otherwise
		// rejects with an exception, so the window setup precedes the switch.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
       
		
		// one intro view per supported screen height
		switch(h){
		// A height outside 320, 480, 800, 854 and 1280 matches no case: no content view is set,
		// every intro view stays null, and the later switches on h do nothing.
		case 320:
			introview320=new IntroView320(context,midlet);
            setContentView(introview320);
            break;
		case 480:
			introview480=new IntroView480(context,midlet);
            setContentView(introview480);
            break;
		// Heights of 800 and 854 pixels share IntroView800.
		case 800:
		case 854:
			introview800=new IntroView800(context,midlet);
            setContentView(introview800);
            break;
		case 1280:
			introview1280=new IntroView1280(context,midlet);
            setContentView(introview1280);
            break;
		}
	}
    
     /**
      * Stores only name and email; commit writes synchronously before returning. Called from the
      * entry dialog's Ok once both are non-empty.
      */
     void saveuserinfo()
     {
      	 SharedPreferences sharedatab=getSharedPreferences(dataname,MODE_PRIVATE);
		 Editor sta=sharedatab.edit();
		 sta.putString("name", name);
		 sta.putString("email", email);
		 sta.commit();
    }
   
   void getdata()
	 {
	    	 SharedPreferences sharedata=getSharedPreferences(dataname,MODE_PRIVATE);
	    
	    	 // With nothing saved, the default "0|0|0|0|0" gives topscore1 five "0" entries, and
	    	 // pastlevel is 0.
	    	 top5score=sharedata.getString("top5score", "0|0|0|0|0");
	    	 pastlevel=sharedata.getInt("pastlevel", 0 );
	    	 name=sharedata.getString("name", "");
	    	 email=sharedata.getString("email", "");
	    	 topscore1=format(top5score);
		 }
	 /**
	  * Writes the top5score string and pastlevel; a change made only to topscore1 is not stored
	  * until top5score is rebuilt from it.
	  */
	 void savedata(){
		 
		 SharedPreferences sharedatab=getSharedPreferences(dataname,MODE_PRIVATE);
		 Editor sta=sharedatab.edit();
		 
		 sta.putString("top5score",top5score );
		 sta.putInt("pastlevel", pastlevel);
		 sta.commit();
		 
	 }
	
	 // splits text at '|' into its non-empty parts
	 public String [] format(String text)
		{
			Vector v = new Vector();
			int next=0,start=0;
			int length=text.length();
			for(int i=0;i<length;i++)
			{
				char c=text.charAt(i);
				if(c=='|')
					{next=i+1;}
					// next is positive only right after a '|', so this runs once per separator; start
					// marks where the next part starts.
					if(next>0){
					// The check skips empty parts, so in "a||b" the second separator adds nothing.
					if(start<(((c=='|')?next-1:next))) {v.addElement(text.substring(start,((c=='|')?next-1:next))); }
					start=next;next=-1;}
					
				
			}
			// The text after the last separator is added here. Tracing "12|7||3": the separators
			// at 2, 4 and 5 add "12" and "7" and skip the empty part, then this line adds "3",
			// giving {"12","7","3"}. An empty text gives an empty array.
			if(start<length) v.addElement(text.substring(start,length));
			String [] ret=new String[v.size()];
			v.copyInto(ret);
			return ret;
		}
/**
 * Confirming finishes this activity, whose onDestroy hands control back to EvsalinAdStart.
 * Cancel only dismisses.
 */
protected  void exitdialog()
    {
   	
    	AlertDialog.Builder builder=new  AlertDialog.Builder(midlet);
    	builder.setMessage("Do you want to exit?");
    	builder.setTitle("Warning");
    	builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				BuxomBerthaActivity.this.finish();
				
			}
		});
    	builder.setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
			}
		});
    	
    	AlertDialog dialog=builder.create();
    	dialog.show();
    
    	
    }

	
	/**
	 * Back goes to the intro view's KeyBack. Returning true for every key consumes all of them, so
	 * the platform's default Back handling, which would finish the activity, never runs here.
	 */
	@Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
       
            if (keyCode == KeyEvent.KEYCODE_BACK) {
            	switch(h){
            	case 320:
            		introview320.KeyBack();
            		break;
            	case 480:
            		introview480.KeyBack();
            		break;
            	case 800:
            	case 854:
            		introview800.KeyBack();
            		break;
            	case 1280:
            		introview1280.KeyBack();
            		break;
            	}
            }

        return true;
    }
	@Override
	public void onStart() {
		super.onStart();
	}
	@Override
	public void onStop() {
		super.onStop();
		// Pausing only a playing track and flagging it with 1 lets onResume restart the music only
		// if it was audible when the activity stopped.
		if(sound1!=null)if(sound1.isPlaying()){sound1.pause();sound1pst=1;}
		
	}
	@Override
	public void onResume() {
		super.onResume();
		// The flag is cleared before playsound1 because that method starts the track only when the
		// flag is 0. Afterwards it is set back to 0, so the next onStop still finds the track
		// playing and pauses it.
		if(sound1pst==1){
			sound1pst=0;
			playsound1();
			sound1pst=0;
		}

		
	}
	
	/**
	 * Starts the looping intro track only when the flag is 0 and then sets it to 1, so a second
	 * call does not restart it.
	 */
	void playsound1(){
		if(sound1pst==0){
			sound1.start();
		sound1pst=1;
		}
	}
	@Override
	public void onRestart() {
		super.onRestart();
	
	}
	@Override
	public void onPause() {
		super.onPause();
		
	}
    
	
    /**
     * Brings EvsalinAdStart back through vRetFE, which needs that activity to have been created in
     * this process.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both players are released here and cannot be used again; a new instance creates fresh
        // ones in onCreate.
        sound1.release();
        sound2.release();
        System.gc();
        EvsalinAdStart.vRetFE(0);
        finish();
        
        
    }
    /**
     * Only DIALOG3 is built; other ids yield null. Managed dialogs are created once per id and
     * then reused, so buildDialog3 runs on the first showDialog(DIALOG3) only.
     */
    @Override
    protected Dialog onCreateDialog(int id) {
    	Dialog dialog;
    	
    	switch (id) {
        case DIALOG3:
            // Built with the static context, which is the latest created instance of this
            // activity.
            dialog = buildDialog3(context);
            
            break;
        default:
            dialog = null;
    	}
    	
    	return dialog;
        
    }
    private Dialog buildDialog3(Context context) {

        // dialog with a custom layout for entering name and email
        LayoutInflater factory = LayoutInflater.from(this);
        final View textEntryView = factory.inflate(R.layout.alert_dialog_text_entry, null);
        // ename and eemail are fields because the Ok listener reads them. They are filled from
        // name and email only here, and the managed dialog is built once, so later showings keep
        // whatever was last typed.
        ename=textEntryView.findViewById(R.id.username_edit);
        eemail=textEntryView.findViewById(R.id.password_edit);
        ename.setText(name);
        eemail.setText(email);
        return new AlertDialog.Builder(context)
            .setTitle("Please Enter")
            .setView(textEntryView)
            .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
                
                	// name and email are overwritten even when a field is empty, so a rejected
                	// entry still replaces the values in memory, though not in preferences.
                	name=ename.getText().toString();
                	email=eemail.getText().toString();
                	// Both fields must be non-empty. Otherwise nothing is saved, and the prompt's
                	// Ok reopens this dialog through showDialog(DIALOG3).
                	if(name.length()>0 && email.length()>0){
                	//user info save
                	saveuserinfo();
                	// Each case does the same work on its own view: it submits the score first,
                	// then resets that view's menu fields.
                	switch(h){
                	
                	case 320:
                		introview320.doGetAction(IntroView320.SubmitScore);
                		introview320.index=-1;
                		introview320.levelchange=0;
                		introview320.menuItems[0]="Start Game";
                		introview320.introState=6;
                		introview320.ingame=0;	
                    break;
        		case 480:
        			introview480.doGetAction(IntroView480.SubmitScore);
        			introview480.index=-1;
        			introview480.levelchange=0;
        			introview480.menuItems[0]="Start Game";
        			introview480.introState=6;
        			introview480.ingame=0;
        		break;
        		case 800:
        		case 854:
        			introview800.doGetAction(IntroView800.SubmitScore);
        			introview800.index=-1;
        			introview800.levelchange=0;
        			introview800.menuItems[0]="Start Game";
        			introview800.introState=6;
        			introview800.ingame=0;
        		break;
        		case 1280:
        			introview1280.doGetAction(IntroView1280.SubmitScore);
        			introview1280.index=-1;
        			introview1280.levelchange=0;
        			introview1280.menuItems[0]="Start Game";
        			introview1280.introState=6;
        			introview1280.ingame=0;
        		break;
                	}
                	
                	}else{
                		AlertDialog.Builder alertDialog;
           			 // Built on midlet, the activity itself, as a separate dialog above the entry
           			 // dialog.
           			 alertDialog = new AlertDialog.Builder(midlet);
           			 alertDialog.setTitle("Please fill the fields");
          			 alertDialog.setNegativeButton("Ok",new DialogInterface.OnClickListener() {
          			 public void onClick(DialogInterface dialog,int which)
          			{
          				 // showDialog reuses the cached entry dialog, so its fields still show the
          				 // rejected text.
          				 BuxomBerthaActivity.this.showDialog(DIALOG3);
          				}
          			}
          			);				
           			 alertDialog.show();
                	}
                }
            })
            .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                // Cancel saves and submits nothing; it only resets ingame and index on the current
                // view.
                public void onClick(DialogInterface dialog, int whichButton) {

                    /* User clicked cancel */
                	
                	switch(h){
                	
                	case 320:
                		introview320.ingame=0;
                	    introview320.index=-1;
		           		break;
        			case 480:
        				introview480.ingame=0;
        				introview480.index=-1;
        			break;
        			case 800:
        			case 854:
        				introview800.ingame=0;
        				introview800.index=-1;
        			break;
        			case 1280:
        				introview1280.ingame=0;
        				introview1280.index=-1;
        			break;
                	}
                	
                }
            })
            .create();
    }
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}
}
