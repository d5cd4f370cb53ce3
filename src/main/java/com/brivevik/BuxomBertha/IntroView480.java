/*
 * Runs a jetpack delivery game on one Android View: a menu state machine, the level physics and
 * drawing, and score upload and download. A Timer thread raises count every 100 ms and requests a
 * redraw. Each onDraw calls paint, which switches on ingame, then on introState or levelchange, to
 * draw the screen for the current state and to advance game logic. onTouchEvent changes the same
 * state fields: it marks buttons on ACTION_DOWN and acts on ACTION_UP. A level is built by reset
 * and initLevelData from per-level tables scaled in the constructor, and movebg scrolls every
 * world object together.
 */
package com.brivevik.BuxomBertha;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.view.MotionEvent;
import android.view.View;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URLEncoder;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.params.HttpClientParams;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;

public class IntroView480 extends View{
	
	/**
	 * Runs on the Timer thread that the constructor schedules, first after 100 ms and then every
	 * 100 ms. Each tick advances count, the clock for animation frames, the level timer and the
	 * delivery banner. postInvalidate asks for a redraw from off the UI thread, which leads to
	 * onDraw and paint.
	 */
	public class RepaintTask extends TimerTask{       
        public void run() {
        	count ++;
            postInvalidate();
        }     
    }
	
	/**
	 * Tick counter raised by RepaintTask and also changed by paint. The loading screen adds 8 per
	 * frame and sets it to 0 once it passes 120, and each delivery sets it to 0 to time the
	 * banner.
	 */
	int count;
	
	/**
	 * Screen width and height copied from the activity; every layout position, hit box and scroll
	 * limit below is computed from them.
	 */
	int w;
	int h;
	
	/**
	 * FIRE and SubmitScore share the value 1; GetScore and SubmitScore are the kind codes that
	 * doGetAction passes to SendActionInfo.
	 */
	public static final int FIRE = 1;
	public static final int SubmitScore = 1;
	public static final int GetScore = 0;
	
	public static final int POUND = 2;
	public static final int STAR = 3;
	public Bitmap soundPic1;
	public Bitmap soundPic2;
	public Bitmap homePic;

	public Bitmap pausePic1;
	public Bitmap pausePic2;
	public Bitmap sound;

	/**
	 * Start positions before scaling. Entries 0 to 11 place the twelve img layers, 12 the player,
	 * 13 and 14 the two cow animations, 15 the wm animation, and 16 to 18 the three animations
	 * drawn from m, mh and ms. The constructor multiplies each entry by 3/2 in place, and
	 * initLevelData copies them out again for every level.
	 */
	int[] imgx1 = {0, -80, -87, 189,193,378,368,328,125,38,-28,-117,90,386,253,35,253,279,307};
	int[] imgy1 = {0,-50,326,380,447,444,458,367,454,429,455,453,545,500,492,221,453,457,453};
	/**
	 * Live positions of the twelve img layers; movebg shifts them as the camera scrolls and
	 * paintBackground draws them.
	 */
	int[] imgx = new int[12];
	int[] imgy = new int[12];
	int playerX = imgx1[12];
	int playerY = imgy1[12];
	int cowx = imgx1[13];
	int cowy = imgy1[13];
	int cow2x = imgx1[14];
	int cow2y = imgy1[14];
	int wmx = imgx1[15];
	int wmy = imgy1[15];
	int mainMonsterX, mainMonsterY, hatMonsterX, hatMonsterY, sadMonsterX, sadMonsterY;
	int scrollSpeed;
	int dx1;

	/**
	 * One row per level, one entry per run of platform tiles. originalflatx and originalflaty give
	 * the left end and top of each run and flatNum gives its tile count, so matching rows of the
	 * three tables must have the same length. An x of 0 marks a run starting at the level's left
	 * edge; reset uses this to pick the tiles whose sides collide.
	 */
	int[][] originalflatx = {{0,243}, {376,1,331}, {371,0,198,0},{375,0,240,0,0},
			{420,0,295}
		,{289,0,240,0}
		,{289,0,0,422,375}
		,{0,327,375,0,335,0}
		,
		{327,0,0,419}
		,{0,327,0,0,374}
		,{327,0,0,466,0,420},{419,0,329,0,0,0,375}
		,{374,0,0,342,0}
		,{0,378,0,342,0,336}
		,{0,378,0,0,342,0,336}

		,{0,0,0,336,342,468,377}
		,{0,0,0,336,287,332}
		,{0,0,0,332,377,336}

		,{375,0,332,0,377,0,336}
		,{374,0,332,0,377,0,336,0}
		};
	
	int[][] originalflaty = {{373,183}, {378,326,178}, {378,326,177,66},
			{378,326,177,80,457},{381,326,178}
		,{379,326,177,80}
		,{379,326,180,80,269}
		,{447,380,269,216,120,80}
		,
		{379,326,180,112}
		,{452,379,326,180,484}
		,{379,326,180,44,433,483},{484,433,379,326,180,58,44}
		,{484,452,326,236,180}
		,{470,364,342,236,180,104}
		,{470,364,342,246,236,180,104}

		,{57,180,342,104,236,364,472}
		,{410,283,133,104,236,341}
		,{133,283,410,341,236,104}

		,{467,430,341,283,236,133,104}
		,{480,438,341,303,236,187,104,73}
		};
	
	/**
	 * Tile count per run. For example, level 0 has a run of 5 tiles at x 0 and a run of 6 at x
	 * 243, before scaling.
	 */
	int[][] flatNum = {{5,6}, {3,4,4},{3,5,7,3},{3,4,6,3,2}
		,{2,6,5},{5,3,6,3},{5,3,6,2,3},{4,4,3,6,4,3}
		,{4,5,6,2},{1,4,4,8,3},{4,2,10,1,3,2},{2,3,4,4,8,3,3}
		,{3,4,5,4,5},{5,3,3,4,5,4},{3,3,3,2,4,5,4},{2,5,6,4,4,1,3}
		,{4,3,5,4,5,4},{5,3,4,4,3,4},{3,5,4,3,3,5,4},{3,3,4,5,3,3,4,5}};
	
	/**
	 * Barrel, sheep, people and table positions per level, as parallel x and y tables. Each table
	 * needs at least as many rows as originalflatx, because the constructor's scaling loop and
	 * initLevelData index them all by the same level number.
	 */
	int[][] originalBarrelx = {{77,127,102}, {36,84,432},{323,371,403,453,18},{422,76,126,96,36}
		,{455},{0,50,59},{3,400,445},{0,50,440,392,445,451}
		,{439}
		,{440,420,460}
		,{327,376,420,461}
		,{327,376,420,461}
		,{428,403,454}
		,{407,458,20,0,46},{0,46,32,3,55}
		,{16,18,169,140,192},{53,26,73},{25,40,97}

		,{25,406,448,399,453},{25,426,406,448,51,27,81,437}};

	int[][] originalBarrely = {{333,333,293}, {288,288,341},{140,140,346,346,33},{341,288,288,253,42}
		,{343},{44,44,289},{286,232,232},{44,44,83,231,231,341}
		,{75}
		,{305,341,341}
		,{343,343,343,343}
		,{343,343,343,343}
		,{410,444,444}
		,{324,324,269,303,303},{303,303,395,434,434},{18,304,266,305,307}
		,{55,93,93},{95,374,374}

		,{95,198,198,430,430},

		{35,157,198,198,359,401,399,441},
		};

	int[][] originalSheepx = {{459},{400},{284},{459,379,32},{428},{16,459},{220,451},{226,400,51,89,126}
		,{220,471}
		,{9,373,409,441,472}
		,{27,54,471,19,50,71,104,436,468}
		,{30,58,87,426,12,436,468,19,50,71,104}

		,{156,189,173,374},{156,189,107,177,354},{26,354},{84,474,478,189,156,354}
		,{354,189,156,478,5},{5,478,354},{354,478,13},{354,12,478,396},

		};
	int[][] originalSheepy = {{162},{359},{156},{162,360,441},{357},{306,159},{161,59},{199,100,432,432,432}
		,{162,358}
		,{432,363,465,465,465}
		,{306,306,26,416,416,416,416,465,465}
		,{39,39,39,26,307,465,465,416,416,416,416}

		,{160,162,308,464},{160,160,323,452,84},{226,84},{324,347,215,162,160,84}
		,{84,115,115,321,391},{391,321,84},{84,321,412},{84,285,321,460},

		};
	int[][] originalPeoplex = {{346},{354}
	,{101},{363}
	,{128,317},{363,381}
	,{117,381}
	,{130,381}
	,{395,22,117}
	,{22,64,163}
	,{64,163,307},{91,64,163}
	,{64,22,40,409}
	,{26,409,64,390},{431,409,64,390},{64,390,409,430},{84,399,6,399,390},
	{399,6,425,87,390},{44,6,399,390,87}
	,{87,9,43,390,399}};
	int[][] originalPeopleY = {{138},{136}
	,{279},{136}
	,{278,132},{136,334},
	{138,334},{175,334},{331,282,138},
	{287,137,137}
	,{137,137,137}, {283,137,137}
	,{137,285,410,191},{429,191,137,63},
	{320,191,137,63}
	,{137,63,191,428},{371,296,239,191,63},{296,239,191,87,63}
	,{386,239,296,63,87},{27,143,259,63,296}};

	int[][] originalTablex = {{289},{461}
	,{43},{305}
	,{69,425},{305,321}
	,{66,321}
	,{72,338}
	,{349,121,66},{121,264,17}
	,{17,259,413}
	,{47,17,259}, {17,121,136,362}
	,{125,362,17,472},{388,362,17,472}
	,{17,472,362,396}, {471,352,352,89,43},
	{352,89,384,178,472}
	,{472,178,89,352,119},{178,472,87,153,352}
	};
	
	int[][] originalTabley = {{178},{174}
	,{324},{171}
	,{321,175},{171,375}
	,{174,374}
	,{210,378}
	,{374,319,174},{321,176,176}
	,{176,176,176}
	,{322,176,176}, {173,321,449,230}
	,{465,230,176,101},{363,230,176,101}
	,{176,101,230,469},{101,230,335,280,406}
	,{335,280,232,130,101},{101,130,280,335,426,}
	,{70,101,183,301,335}
	};
	
	/**
	 * Per level, the indexes of platform tiles tested for sideways hits: flatColLeftNum for hits
	 * on a tile's right side, flatColRightNum for hits on its left side. reset fills them, and -1
	 * marks an unused slot of the 8.
	 */
	int[][] flatColRightNum = new int[20][8];
	int[][] flatColLeftNum = new int[20][8];
	
	/**
	 * Total tile count of the current level, summed by initLevelData. It must be 0 before that
	 * sum, which reset ensures.
	 */
	int flatnum;
	int[] flatx, flaty;

	int[] barrelx, barrely;

	int[] sheepx, sheepy;

	int[] peoplex, peopley;
	int[] landherex, landherey;
	int[] arrowx, arrowy;
	int[] tablex, tabley;
	/**
	 * Whether the player overlapped table i on the last tableColl pass.
	 */
	boolean[] tablecollision;

	/**
	 * Delivery flag per table: 0 until Bertha stands on that table, then 1. sendtime counts the
	 * flags that have been set.
	 */
	int[] goals;

	int landy1, arrowy1;
	
	/**
	 * dir is the current leg (0 to 3) of the camera pan that paintBegin runs before play.
	 */
	int dir = 0;
	int down = -1;

	/**
	 * Selects the in-game screen: 0 camera pan, 1 play, 2 life lost, 3 game over or all levels
	 * done, 4 level-won picture, 5 level score. paint and onTouchEvent both switch on it.
	 */
	int levelchange = 0;
	int second = 0;
	int minute = 0;
	int pictureFrames = 0;
	/**
	 * Physics in pixels per frame. A touch puts thrust (-2) into upa or lefta, or -thrust into
	 * righta. Gravity adds 1 to the vertical speed each frame while airborne, and maxspeed limits
	 * when more speed is added. Vertical speed ups is positive downwards; horizontal speed lefts
	 * is positive to the right.
	 */
	int thrust = -2;
	int gravity = 1;
	int maxspeed = 12;
	int pauseFlag = 0;
	boolean pause;
	/**
	 * 0 when landornot finds the player resting on the ground, a platform, a barrel or a table,
	 * and 1 otherwise; gravity applies only while it is not 0.
	 */
	int land = 0;
	/**
	 * hp runs from 0 to 100 and power from 0 to 300. paintPanel scales the health and fuel bars
	 * against these maximums, and reaching 0 in either costs a life.
	 */
	int hp = 100;
	int power = 300;
	int life = 3;
	int hpLossPerHit = 3;
	/**
	 * power0 is the fuel burnt per frame while any direction is held; hpLossPerHit is taken on
	 * every bump.
	 */
	int power0 = 1;
	int level = 0;
	int flag = 0;

	int sendtime = 0;
	int yesbtny = 240;
	/**
	 * Mark the Yes and No buttons of the sound prompt as pressed between ACTION_DOWN and
	 * ACTION_UP, so paint draws the pressed image.
	 */
	int leftbtn = 0;
	int rightbtn = 0;

	/**
	 * lefta, righta and upa hold the acceleration from the current touch and are cleared on
	 * ACTION_UP. ups and lefts are the vertical and horizontal speeds. ingame is 0 for the menus
	 * and 1 while a level runs.
	 */
	int lefta;
	int righta;
	int upa;
	int ups;
	int lefts;
	int ingame;

	String[] text1 = {"Fly again"};
	String[] text2 = {"Bertha crashes to the","ground"};
	int chooseindex = -1;

	Paint.FontMetrics fm;
	/**
	 * Shared by every view and by all the static drawing helpers. onDraw creates it on the first
	 * frame, so the helpers depend on onDraw having run first.
	 */
	public static Paint paint = null;
	
	String strr = "";
	
	public HttpParams httpParameters;
	private HttpClient httpClient;
	HttpGet httpGet;
	int fontsize = 20;
	int fontsize2 = 20;

	public Bitmap loading1;
	public Bitmap intro;
	public Bitmap menu;
	public Bitmap btn_m0;
	public Bitmap btn4;

	public Bitmap btn1;
	public Bitmap btn2;
	
	public Bitmap[] wm;
	public Bitmap[] sheep, cow, cow2, clap, m, mh, ms, front, left, right, img, num, people;
	public Bitmap flat;
	public Bitmap barrel;
	public Bitmap bg;
	public Bitmap health;
	public Bitmap fuel;
	public Bitmap life0;
	public Bitmap life1;
	public Bitmap dot;
	public Bitmap landhere, arrow;
	public Bitmap table;
	public Bitmap go_win;
	public Bitmap go_lose;
	public Bitmap rotate, rotatebg, leftbtn1, upbtn1, rightbtn1, leftbtn2, upbtn2, rightbtn2;

	int[] mid = {R.drawable.m1, R.drawable.m2};
	int[] mhid = {R.drawable.mh1, R.drawable.mh2};
	int[] msid = {R.drawable.ms1, R.drawable.ms2};
	int[] sheepid = {R.drawable.sheep1, R.drawable.sheep2, R.drawable.sheep3, R.drawable.sheep4,
			R.drawable.sheep5};
	int[] cowid = {R.drawable.cow1, R.drawable.cow2, R.drawable.cow3, R.drawable.cow4};
	int[] cow2id = {R.drawable.cow21, R.drawable.cow22, R.drawable.cow23, R.drawable.cow24};
	int[] wmid = {R.drawable.wm1, R.drawable.wm2, R.drawable.wm3, R.drawable.wm4, R.drawable.wm5, R.drawable.wm6,
			R.drawable.wm7, R.drawable.wm8, R.drawable.wm9, R.drawable.wm10, R.drawable.wm11};
	int[] frontid = {R.drawable.front1, R.drawable.front2, R.drawable.front3, R.drawable.front4,
			R.drawable.front5, R.drawable.front6, R.drawable.front7, R.drawable.front8, R.drawable.front9};
	int[] rightid = {R.drawable.right1, R.drawable.right2, R.drawable.right3, R.drawable.right4,
			R.drawable.right5, R.drawable.right6, R.drawable.right7, R.drawable.right8, R.drawable.right9};
	int[] leftid = {R.drawable.left1, R.drawable.left2, R.drawable.left3, R.drawable.left4, R.drawable.left5,
			R.drawable.left6, R.drawable.left7, R.drawable.left8, R.drawable.left9};
	int[] clapid = {R.drawable.clap1, R.drawable.clap2};
	int[] numid = {R.drawable.t0, R.drawable.t1, R.drawable.t2, R.drawable.t3, R.drawable.t4, R.drawable.t5,
			R.drawable.t6, R.drawable.t7, R.drawable.t8, R.drawable.t9};
	
	/**
	 * The ten rows of the global scorecard. formatScore fills them on the download thread, and
	 * paint draws them in introState 64.
	 */
	String[] GString={"","","","","","","","","",""}; 
	int tipFontHeight = -4;  
	int tipX = 2;
	
	/**
	 * subst is 1 while a network request runs. subid is the pressed button on the game-over screen
	 * (0 Submit, 1 Menu), and index is the pressed menu row, or -1 for none.
	 */
	int keycode = -1; 
	int subst;
	int subid = -1;
	int n;
	int score;
	int tscore;
	int levelScore;
	int totalScore;
	/**
	 * menuItems[0] switches between Start Game and Continue, and menuItems[2] between Sound On and
	 * Sound Off. The rest of the class reads these labels as game state; for example, paintPanel
	 * picks the sound icon from menuItems[2].
	 */
	String[] menuItems = {"Start Game", "Instructions", "Sound On", "Top Score", "Scorecard", "Gamehouse", "Exit"};
	String[] menuItems2 = {"Continue", "New Game", "Main menu", "Exit"};
	String[] menuItems3 = {"Main Menu", "Play Again"};
	String[] menuItems4 = {"Yes", "No"};
	String[] menuItems5 = {"Back", "Next"};
	/**
	 * height and height1 are the centre y of the first button in the main menu and the pause menu.
	 */
	int height = 180;
	/**
	 * home, choose and chooseindex mark a pressed button on the info screens, the level result
	 * screens and the global scorecard. subst1 becomes 1 once the global scorecard has been
	 * requested.
	 */
	int home = 0;
	int subst1 = 0;
	int choose = 0;
	int height1 = 200;
	/**
	 * Selects the menu screen while ingame is 0: 1 loading bar, 3 sound prompt, 5 splash, 6 main
	 * menu, 60 description, 601 pause menu, 61 instructions, 63 top scores, 64 global scorecard,
	 * 65 about, 660 controls, then 661 and 662 to start a new game.
	 */
	int introState = 1;
	int index = -1;
	int pressed;
	int arlt;
	int col;
	int menuspace;
	int menusy;
	boolean gameOver;
	
	String[] AboutInfo = {"Did you know that",
			"Fugu is a fatal delicacy?",
			"Now experience the same",
			"heart pounding ",
			"but yet deliciously",
			"prepared menu of games",
			"@ www.gamehouse.example.",
			"What are you waiting for?",
			"Get Hooked!"};
	
	String[] Instructions = {"The objective of the ",
			"game is to ensure Bertha",
			"delivers beer to her ",
			"thirsty clients on time ",
			"and without incident.",
			"                        ",
			"Tap on the screen to ",
			"maneuver Bertha Jetpack",
			"while avoiding all ",
			"obstacles."
			};
	
	String[] Description = {"Bertha, our Bavarian ",
			"waitress is kept extremely",
			"busy during the Oktoberfest,",
			"serving beer and pretzels",
			"to revelers in their ",
			"lederhosen.Luckily technology",
			"has come to the rescue and ",
			"Bertha is now armed with a",
			"Jet Pac that allows her ",
			"to zip from table to table,",
			"not an easy task to do ",
			"while holding on to the ",
			"steins of beer."};
	String[] Description1 = {
			"Tap on the screen to ",
			"maneuver Bertha Jetpack",
			"while avoiding all ",
			"obstacles."
			};
	String[] SubText = {"Submit your score",
			"to compete with gamers",
			"all round the globe.",
			"(This feature will",
			"depend on carrier",
			"networks and handset",
			"compatibility.)"};
	
	String[] global = {"Retrieval of Global ",
			"Scorecard will depend on",
			"carrier networks and ",
			"handset compatibility"};
	
	String[] text3 = {"Hurry, zip to the next table ",
			"where thirsty customers await."};
	
	/**
	 * Anchor bits, combined with |, that drawBitmap uses to choose which point of a bitmap lands
	 * on the given x and y.
	 */
	public static final int LEFT = 0x4;
	public static final int RIGHT = 0x8;
	public static final int TOP = 0x10;
	public static final int BOTTOM = 0x20;
	public static final int HCENTER = 0x1;
	public static final int VCENTER = 0x2;
	
	/**
	 * Needs the activity for its screen size, resources and sounds. The level tables are scaled
	 * first, then every bitmap is decoded, and the repaint timer is started last.
	 */
	public IntroView480(Context context, BuxomBerthaActivity midlet2) {
		super(context);

		this.midlet = midlet2;
		this.w = midlet2.w;
		this.h = midlet2.h;
		
		// scale the level layout by 3/2
		for(int i=0; i<imgx1.length; i++){
			// Integer scaling by 102/68. For example, 243 becomes 24786/68 = 364, with the half
			// dropped. The arrays are instance fields, so each new view scales its own copy once.
			imgx1[i] = imgx1[i]*102/68;
			imgy1[i] = imgy1[i]*102/68;
		}
		
		// One loop over the level count scales every per-level table, indexing each table by the
		// same i.
		for(int i=0; i<originalflatx.length; i++){
			for(int j=0; j<originalflatx[i].length; j++){
				originalflatx[i][j] = originalflatx[i][j]*102/68;
				originalflaty[i][j] = originalflaty[i][j]*102/68;
			}
			for(int j=0; j<originalBarrelx[i].length; j++){
				originalBarrelx[i][j] = originalBarrelx[i][j]*102/68;
				originalBarrely[i][j] = originalBarrely[i][j]*102/68;
			}
			for(int j=0; j<originalSheepx[i].length; j++){
				originalSheepx[i][j] = originalSheepx[i][j]*102/68;
				originalSheepy[i][j] = originalSheepy[i][j]*102/68;
			}
			for(int j=0; j<originalPeoplex[i].length; j++){
				originalPeoplex[i][j] = originalPeoplex[i][j]*102/68;
				originalPeopleY[i][j] = originalPeopleY[i][j]*102/68;
			}
			for(int j=0; j<originalTablex[i].length; j++){
				originalTablex[i][j] = originalTablex[i][j]*102/68;
				originalTabley[i][j] = originalTabley[i][j]*102/68;
			}
		}

		soundPic1 = BitmapFactory.decodeResource(midlet.res, R.drawable.btn_sound1);
		soundPic2 = BitmapFactory.decodeResource(midlet.res, R.drawable.btn_sound2);
		homePic = BitmapFactory.decodeResource(midlet.res, R.drawable.btn_home);
		
		pausePic1 = BitmapFactory.decodeResource(midlet.res, R.drawable.btn_pause1);
		pausePic2 = BitmapFactory.decodeResource(midlet.res, R.drawable.btn_pause2);

		sound = BitmapFactory.decodeResource(midlet.res, R.drawable.sound);
 		
 		loading1 = BitmapFactory.decodeResource(midlet.res, R.drawable.loading);
		intro = BitmapFactory.decodeResource(midlet.res, R.drawable.intro);

		menu = BitmapFactory.decodeResource(midlet.res, R.drawable.mbg);

		btn1 = BitmapFactory.decodeResource(midlet.res, R.drawable.mbtn0);
		btn2 = BitmapFactory.decodeResource(midlet.res, R.drawable.mbtn1);

		// Array sizes match the id arrays above (11 wm frames, 9 frames per direction), and the
		// animation counters later wrap at the same sizes.
		wm = new Bitmap[11];
		sheep = new Bitmap[5];
		cow = new Bitmap[4];
		cow2 = new Bitmap[4];
		clap = new Bitmap[2];
		m = new Bitmap[2];
		mh = new Bitmap[2];
		ms = new Bitmap[2];
		front = new Bitmap[9];
		left = new Bitmap[9];
		right = new Bitmap[9];
		img = new Bitmap[12];
		num = new Bitmap[10];
		people = new Bitmap[2];
		for(int i=0;i<2;i++){
			m[i] = BitmapFactory.decodeResource(midlet.res, mid[i]);
			mh[i] = BitmapFactory.decodeResource(midlet.res, mhid[i]);
			ms[i] = BitmapFactory.decodeResource(midlet.res, msid[i]);
		}
		for(int i=0;i<5;i++)
			sheep[i] = BitmapFactory.decodeResource(midlet.res, sheepid[i]);
		for(int i=0;i<4;i++){
			cow[i] = BitmapFactory.decodeResource(midlet.res, cowid[i]);
			cow2[i] = BitmapFactory.decodeResource(midlet.res, cow2id[i]);
		}
		for(int i=0;i<11;i++)
			wm[i] = BitmapFactory.decodeResource(midlet.res, wmid[i]);
		for(int i=0;i<9;i++){
			front[i] = BitmapFactory.decodeResource(midlet.res, frontid[i]);
			right[i] = BitmapFactory.decodeResource(midlet.res, rightid[i]);
			left[i] = BitmapFactory.decodeResource(midlet.res, leftid[i]);
		}
		// people is decoded from clapid, so the clap frames are what paintflat draws for each
		// person.
		for(int i=0;i<2;i++)
			people[i] = BitmapFactory.decodeResource(midlet.res, clapid[i]);
		for(int i=0;i<num.length;i++)
			num[i] = BitmapFactory.decodeResource(midlet.res, numid[i]);

		// img order is drawing order: paintBackground draws index 0 first and later layers cover
		// it. img[0] also sets the scroll limits of the whole level.
		img[0] = BitmapFactory.decodeResource(midlet.res, R.drawable.sky);
		img[1] = BitmapFactory.decodeResource(midlet.res, R.drawable.cloud);
		img[2] = BitmapFactory.decodeResource(midlet.res, R.drawable.land);
		img[3] = BitmapFactory.decodeResource(midlet.res, R.drawable.house1);
		img[4] = BitmapFactory.decodeResource(midlet.res, R.drawable.beer2);
		img[5] = BitmapFactory.decodeResource(midlet.res, R.drawable.house2);
		img[6] = BitmapFactory.decodeResource(midlet.res, R.drawable.beer1);
		img[7] = BitmapFactory.decodeResource(midlet.res, R.drawable.tree3);
		img[8] = BitmapFactory.decodeResource(midlet.res, R.drawable.tree4);
		img[9] = BitmapFactory.decodeResource(midlet.res, R.drawable.house3);
		img[10] = BitmapFactory.decodeResource(midlet.res, R.drawable.tree1);
		img[11] = BitmapFactory.decodeResource(midlet.res, R.drawable.tree2);

		flat = BitmapFactory.decodeResource(midlet.res, R.drawable.platform);
		barrel = BitmapFactory.decodeResource(midlet.res, R.drawable.barrel);
		
		bg = BitmapFactory.decodeResource(midlet.res, R.drawable.bg);
		health = BitmapFactory.decodeResource(midlet.res, R.drawable.health);
		fuel = BitmapFactory.decodeResource(midlet.res, R.drawable.fuel);
		life0 = BitmapFactory.decodeResource(midlet.res,R.drawable.life0);
		life1 = BitmapFactory.decodeResource(midlet.res,R.drawable.life1);

		dot = BitmapFactory.decodeResource(midlet.res,R.drawable.tdot);
		landhere = BitmapFactory.decodeResource(midlet.res,R.drawable.landhere);
		arrow = BitmapFactory.decodeResource(midlet.res,R.drawable.arro);

		table = BitmapFactory.decodeResource(midlet.res,R.drawable.table);
		go_win = BitmapFactory.decodeResource(midlet.res,R.drawable.go_win);
		go_lose = BitmapFactory.decodeResource(midlet.res,R.drawable.go_lose);
		
		rotate = BitmapFactory.decodeResource(midlet.res,R.drawable.rotate);
		rotatebg = BitmapFactory.decodeResource(midlet.res,R.drawable.rotatebg);
		
		// Starts the 100 ms tick once everything above is loaded.
		new Timer().schedule(new RepaintTask(), 100, 100);
		
	}
	
	/**
	 * On the first frame, creates the shared Paint with the bold asset font and caches its font
	 * metrics; then hands all drawing to paint.
	 */
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		
		if (paint == null)
		{
			paint = new Paint();
			paint.setTypeface(Typeface.createFromAsset(BuxomBerthaActivity.manager, "comicbd.ttf"));
			paint.setAntiAlias(true);
			paint.setTextSize(fontsize);
			fm = paint.getFontMetrics();
			setLongClickable(true);
		}
		paint(canvas);
	}
	
	/**
	 * Touch input for every screen. ACTION_DOWN only marks what is pressed (during play it also
	 * sets thrust and toggles the icons), and ACTION_UP performs the action if the finger lifts
	 * inside the same button. Touches outside the view bounds are ignored. Returning true keeps
	 * the view receiving the rest of the gesture.
	 */
	public boolean onTouchEvent(MotionEvent event) {	
	
		keycode = -1;
		final float x= event.getX();
		final float y= event.getY();
		if(x>=0&&x<=w&&y>=0&&y<=h){
			switch (event.getAction()) {
				
		    	case MotionEvent.ACTION_DOWN:
		    	{
		    		switch(ingame)
		    		{
		    		
		    		case 0:
		    			switch(introState){
		    			case 3:
			    			// The Yes button is centred at h-30-H and No at h-30, where H is the
			    			// button height, so each box starts half a button above its centre.
			    			// H/2*3 uses integer division; for example, H 41 gives 60.
			    			if(Rect.isPointInRect(x, y, w/2-btn1.getWidth()/2,h-30-btn1.getHeight()/2*3,btn1.getWidth(),btn1.getHeight())){
			    				leftbtn = 1;
			    			}
			    			else{
			    				if(Rect.isPointInRect(x, y, w/2-btn1.getWidth()/2,h-30-btn1.getHeight()/2,btn1.getWidth(),btn1.getHeight())){
			    					rightbtn = 1;
			    				}
			    			}
			    			break;
		    			case 5:
		    				introState=6;
		    				break;
		    				
		    			case 6:
		    			{
		    				index = -1;
		    				// Menu row i is centred at height + i*(H-2), as paintMenu draws it.
		    				// With height 180 and H 40, row 2 spans 236 to 276. If two rows match,
		    				// the later one wins.
		    				for(int i = 0; i < menuItems.length; i++)
			    			{
			    				if (Rect.isPointInRect(x, y, w/2-btn1.getWidth()/2,height+i*(btn1.getHeight()-2)-btn1.getHeight()/2,btn1.getWidth(),btn1.getHeight()))
			    				{
			    					index = i;
			    				}
			    			}
		    				break;
		    			}
		    			
		    			case 601:
	    				{
	    					for(int i = 0; i < menuItems2.length; i++)
	    	    			{
	    	    				if (Rect.isPointInRect(x, y, w/2-btn1.getWidth()/2,height1+i*(btn1.getHeight()-2)-btn1.getHeight()/2,btn1.getWidth(),btn1.getHeight()))
	    	    				{
	    	    					index = i;
	    	    				}
	    	    			}
	    				}
		    			break;

		    			case 60:
		    				if (Rect.isPointInRect(x, y, w/2-btn1.getWidth()/2,h-30-btn1.getHeight()/2,btn1.getWidth(),btn1.getHeight()))
		    				{
		    					home=1;
		    				}
		    				break;

		    			case 61:
		    			case 63:
		    			case 65:
		    				if (Rect.isPointInRect(x, y, w/2-btn1.getWidth()/2,h-30-btn1.getHeight()/2,btn1.getWidth(),btn1.getHeight()))
		    				{
		    					home=1;
		    				}
		    				break;

		    			case 64:
		    				chooseindex=-1;
		    				if (Rect.isPointInRect(x, y, w/2-btn1.getWidth()/2,h-30-btn1.getHeight()/2*3,btn1.getWidth(),btn1.getHeight()))
		    				{
		    					chooseindex = 1;
		    				}else{
			    				if (Rect.isPointInRect(x, y, w/2-btn1.getWidth()/2,h-30-btn1.getHeight()/2,btn1.getWidth(),btn1.getHeight())&&subst1==0){
			    					chooseindex = 0;
			    				}else{
				    				if (Rect.isPointInRect(x, y, w/2-btn1.getWidth()/2,h-30-btn1.getHeight()/2,btn1.getWidth(),btn1.getHeight())&&subst1==1)
				    				{
				    					home=1;
				    				}
			    				}
		    				}
		    				break;
		    			case 660:
		    				if (Rect.isPointInRect(x, y, w/2-btn1.getWidth()/2,h-30-btn1.getHeight()/2,btn1.getWidth(),btn1.getHeight()))
		    				{
		    					home=1;
		    				}
		    				break;
		    			}

		    			break;
		    		case 1:
		    		{
		    			switch(levelchange){
		    			case 0:
		    				// The three icons are stacked at the top right, one icon height apart:
		    				// home, sound, pause. They are tested before the screen thirds, so
		    				// tapping an icon never fires the jetpack.
		    				if (Rect.isPointInRect(x, y, w-8-homePic.getWidth(),3,homePic.getWidth(),homePic.getHeight())) {
		    					KeyBack();
		    				}else{
			    				if (Rect.isPointInRect(x, y, w-8-homePic.getWidth(),homePic.getHeight()+3,homePic.getWidth(),homePic.getHeight())) {
			    					if(menuItems[2].equals("Sound On")){
				    					menuItems[2]="Sound Off";
				    				}else
				    					menuItems[2]="Sound On";
			    				}else{
				    				if (Rect.isPointInRect(x, y, w-8-homePic.getWidth(),homePic.getHeight()*2+3,homePic.getWidth(),homePic.getHeight()))
				    					pause=!pause;
			    				}
			    			}
		    				break;
		    			case 1:
		    				if (Rect.isPointInRect(x, y, w-8-homePic.getWidth(),3,homePic.getWidth(),homePic.getHeight())) {
		    					KeyBack();
		    				}else{
			    				if (Rect.isPointInRect(x, y, w-8-homePic.getWidth(),homePic.getHeight()+3,homePic.getWidth(),homePic.getHeight())) {
			    					if(menuItems[2].equals("Sound On")){
				    					menuItems[2]="Sound Off";
				    				}else
				    					menuItems[2]="Sound On";
			    				}else{
				    				if (Rect.isPointInRect(x, y, w-8-homePic.getWidth(),homePic.getHeight()*2+3,homePic.getWidth(),homePic.getHeight()))
				    					pause=!pause;
				    				else
				    				{
				    					if (!pause)
				    					{
						    				// The screen is split into vertical thirds: the right
						    				// third pushes right, the left third pushes left and
						    				// the middle pushes up. Each flag stays set until
						    				// ACTION_UP clears it.
						    				if (Rect.isPointInRect(x, y, w*2/3,0,w/3,h))
						    				{
						    					righta = -thrust;
						    				}
						    				if (Rect.isPointInRect(x, y, 0,0,w/3,h))
						    				{
						    					lefta = thrust;
						    				}
						    				if (Rect.isPointInRect(x, y, w/3,0,w/3,h))
						    				{
						    					upa = thrust;
						    				}
				    					}
				    				}
			    				}
			    			}
		    				break;
		    			case 2:
		    				if (Rect.isPointInRect(x, y, w/2-btn1.getWidth()/2,h-30-btn1.getHeight()/2,btn1.getWidth(),btn1.getHeight()))
		    					choose=1;
		    				break;
		    			case 3:
		    				// The game-over buttons sit 10 pixels lower than elsewhere: Submit is
		    				// centred at h-20-H and Menu at h-20, matching paint's levelchange 3
		    				// layout.
		    				if (Rect.isPointInRect(x, y, w/2-btn1.getWidth()/2,h-20-btn1.getHeight()/2*3,btn1.getWidth(),btn1.getHeight()))
		    				{
		    					subid=0;
		    				}else{
			    				if (Rect.isPointInRect(x, y, w/2-btn1.getWidth()/2,h-20-btn1.getHeight()/2,btn1.getWidth(),btn1.getHeight()))
			    					subid=1;
			    			}
		    				break;
		    			case 5:
		    				if (Rect.isPointInRect(x, y, w/2-btn1.getWidth()/2,h-30-btn1.getHeight()/2,btn1.getWidth(),btn1.getHeight()))
		    				{
		    					choose=1;
		    				}
		    				break;
		    				
		    			}
		    		}
		    			break;
		    		}
		    	}break;
		    	// ACTION_UP repeats each hit test at the lift position, so sliding off a button
		    	// before lifting cancels it. The pressed marks are cleared in every case.
		    	case MotionEvent.ACTION_UP:
		    	{
		    		switch(ingame)
		    		{
		    			case 0:
		    			{
		    				switch(introState)
		    				{
		    					case 3:
		    		    			if(Rect.isPointInRect(x, y, w/2-btn1.getWidth()/2,h-30-btn1.getHeight()/2*3,btn1.getWidth(),btn1.getHeight())){
		    		    				menuItems[2]="Sound On";
		    		    				introState=5;
		    		    				midlet.playsound1();
		    		    			}
		    		    			else if(Rect.isPointInRect(x, y, w/2-btn1.getWidth()/2,h-30-btn1.getHeight()/2,btn1.getWidth(),btn1.getHeight())){
		    		    				menuItems[2]="Sound Off";
		    		    				introState=5;
		    		    			}
		    		    			rightbtn=0;
		    		    			leftbtn=0;
		    		    			break;
		    						
		    					case 6:
		    					{		    						
			    					switch(index)
			    					{
		    						case 0:
		    							// These comparisons test string identity. They match
		    							// because menuItems[0] is only ever assigned these same
		    							// literals.
		    							if(menuItems[0]=="Start Game"){
		    								introState=60;
		    							}else if(menuItems[0]=="Continue"){
		    								// Continue resumes the paused level without calling
		    								// reset, so all positions and scores stay as they
		    								// were.
		    								ingame=1;
		    							}
		    							
		    							break;
		    								
		    	                    case 1:
		    	                    	introState=61;
		    	                    	break;
		    	                    	
		    	                    case 2:
		    	                    	
		    	                    	// Sound toggle from the menu: turning off pauses the track
		    	                    	// and clears midlet.sound1pst. If that throws, the label
		    	                    	// stays unchanged.
		    	                    	if(menuItems[2].equals("Sound On")){
		    	                    		try {
		    	    							midlet.sound1.pause();
		    	    							midlet.sound1pst=0;
		    	    							menuItems[2]="Sound Off";
		    	    						} catch (Exception e) {
		    	    						}
		    		    				}
		    		    				else{
		    		    					midlet.playsound1();
		    	    						menuItems[2]="Sound On";
		    		    				}
		    		    				
		    		    			index = -1;
		    	                    break;
		    	                    
		    	                    case 3:
		    	                    	introState = 63;
		    	                    	break;
		    	                    	
		    	                    case 4:
		    	                    	introState = 64;
		    	                    	break;
		    	                    	
		    	                    case 5:
		    	                    {
		    	                    	introState = 65;
		    	                    }
		    	                    break;
		    	                    
		    	                    case 6:
		    	                    {
		    	                    	midlet.finish();
		    	                    }
		    	                    break;
			    					}
			    					break;
		    					}

		    					case 60:
		    		    			if (Rect.isPointInRect(x, y, w/2-btn1.getWidth()/2,h-30-btn1.getHeight()/2,btn1.getWidth(),btn1.getHeight()))
		    		    			{
		    		    				introState=660;
		    		    			}
		    		    			home=-1;
		    		    			index = -1;
		    					break;
		    					
		    					case 61:
		    					case 63:
		    					case 65:
		    					case 64:
		    						index = -1;
		    						chooseindex=-1;
		    						home=-1;
			    		    		// Back button shared by these screens. It also resets subst1,
			    		    		// so the global scorecard asks again next time.
			    		    		if (Rect.isPointInRect(x, y, w/2-btn1.getWidth()/2,h-30-btn1.getHeight()/2,btn1.getWidth(),btn1.getHeight()))
			    		    		{
			    		    			subst1=0;
			    		    			introState = 6;
			    		    			break;
			    		    		}
			    		    		if(introState==64){
				    		    		// The upper Continue button on the scorecard prompt works
				    		    		// only before a download has started (subst1 0).
				    		    		// doGetAction runs the download on another thread, and
				    		    		// setting subst1 to 1 switches paint to the result table.
				    		    		if (Rect.isPointInRect(x, y, w/2-btn1.getWidth()/2,h-30-btn1.getHeight()/2*3,btn1.getWidth(),btn1.getHeight())&&subst1==0)
				    		    		{
				    		    			doGetAction(GetScore);
				    		    			subst1=1;
				    		    		}
			    		    		}
		    					break;	
		    					case 601:
			    				{
			    					// index was set by ACTION_DOWN, so the finger must lift over
			    					// the same row for that row's action to run.
			    					switch(index)
			    					{
		    						case 0:
		    		    		       	if(Rect.isPointInRect(x, y, w/2-btn1.getWidth()/2,height1+index*(btn1.getHeight()-2)-btn1.getHeight()/2,btn1.getWidth(),btn1.getHeight()))
		    		    		       	ingame=1;
		    		    				break;
		    	                    		
		    	                    case 1:
		    			               	if (Rect.isPointInRect(x, y, w/2-btn1.getWidth()/2,height1+index*(btn1.getHeight()-2)-btn1.getHeight()/2,btn1.getWidth(),btn1.getHeight()))
		    			               	{
		    			               		ingame = 0;
		    			               		// New Game goes through the description (60) and
		    			               		// controls (660) screens. Then 661 and 662 in paint
		    			               		// reset the level, lives, time and total score.
		    			               		introState=60;
		    			               		levelchange=0;
		    			               	}

		    			               	break;
		    	                    
		    	                    case 2:
		    			               	if (Rect.isPointInRect(x, y, w/2-btn1.getWidth()/2,height1+index*(btn1.getHeight()-2)-btn1.getHeight()/2,btn1.getWidth(),btn1.getHeight()))
		    			               	{
		    			               		menuItems[0] = "Continue";
		    			               		ingame = 0;
		    			               		introState = 6;
		    			               		index = -1;
		    			               	}
		    			               	break;
		    	                    
		    	                    case 3:
		    			               	if (Rect.isPointInRect(x, y, w/2-btn1.getWidth()/2,height1+index*(btn1.getHeight()-2)-btn1.getHeight()/2,btn1.getWidth(),btn1.getHeight()))
		    			               	{
		    			               		midlet.finish();
		    			               	}
		    	                    
		    	                    	break;
			    					}
		    		    	        index = -1;
		    		    	        break;
			    				}

		    					case 660:
		    		    			if (Rect.isPointInRect(x, y, w/2-btn1.getWidth()/2,h-30-btn1.getHeight()/2,btn1.getWidth(),btn1.getHeight()))
		    		    			{
		    		    				introState=661;
		    		    			}
		    		    			home=-1;
		    					break;
		    				}
		    			}
		    			
		    			break;
		    			
		    			case 1:
		    			switch (levelchange){
		    			case 1:
		    				lefta = 0;
		    	   			righta = 0;
		    	   			upa = 0;
		    				break;
		    			case 2:
		    				// Retry after a lost life: reset restores hp, fuel and the level
		    				// layout, but keeps the level, lives and total score.
		    				if (Rect.isPointInRect(x, y, w/2-btn1.getWidth()/2,h-30-btn1.getHeight()/2,btn1.getWidth(),btn1.getHeight()))	
		    				{
		    					levelchange=1;
		    					reset();
		    				}
		    				choose=0;
		    				break;
		    			case 3:
		    				if (Rect.isPointInRect(x, y, w/2-btn1.getWidth()/2,h-20-btn1.getHeight()/2*3,btn1.getWidth(),btn1.getHeight()))
		    				{
		    					// Submit shows the activity's dialog and also records the score in
		    					// the local top five; the Menu button records it without the
		    					// dialog.
		    					midlet.showDialog(BuxomBerthaActivity.DIALOG3);

		    					checktopscore();
		    					midlet.getdata();
		    				}else{
			    				if (Rect.isPointInRect(x, y, w/2-btn1.getWidth()/2,h-20-btn1.getHeight()/2,btn1.getWidth(),btn1.getHeight())){
			    					checktopscore();
			    					midlet.getdata();
			    					introState=6;
			    					ingame=0;
			    				}
			    			}
		    				subid=-1;
		    				home=-1;
		    				break;
		    			case 5:
		    				if (Rect.isPointInRect(x, y, w/2-btn1.getWidth()/2,h-30-btn1.getHeight()/2,btn1.getWidth(),btn1.getHeight()))
		    				{
		    					// Next level: clear the clock, advance the level and rebuild it.
		    					// levelchange 0 replays the camera pan for the new layout.
		    					second =0;
			    				minute = 0;	
			    				level++;
			    				reset();
			    				levelchange=0;
		    				}
		    				choose=0;
		    				break;
		    			}
		    			break;
		    			
		    		}
		    	}break;
			}
		}
    	return true;
	}
	
	BuxomBerthaActivity midlet;

	/**
	 * Back from play opens the pause menu only while panning or playing (levelchange 0 or 1). The
	 * level state is kept so Continue can resume it.
	 */
	void KeyBack()
	{
		switch (ingame)
		{
			case 1:
				switch (levelchange)
				{
					case 0:
					case 1:
						index = -1;
						menuItems[0] = "Continue";
						ingame = 0;
						introState = 601;
					break;
				}
				break;

		}
		
	}
	
	/**
	 * Draws a direction pad in the bottom-right corner: rotatebg as the base, with the rotate knob
	 * moved to the top, right or left edge for the active direction, or centred when none is held.
	 */
	void paintBtn(Canvas g)
	{
		drawBitmap(g, rotatebg, w-rotatebg.getWidth()-5, h-rotatebg.getHeight()-5, TOP | LEFT);
		
		if (upa != 0)
			drawBitmap(g, rotate, w-rotatebg.getWidth()/2-5, h-rotatebg.getHeight()-5+rotate.getHeight()/2, HCENTER | VCENTER);
		else if (righta != 0)
			drawBitmap(g, rotate, w-5, h-rotatebg.getHeight()/2-5, RIGHT | VCENTER);
		else if (lefta != 0)
			drawBitmap(g, rotate, w-rotatebg.getWidth()-5, h-rotatebg.getHeight()/2-5, LEFT | VCENTER);
		else
			drawBitmap(g, rotate, w-rotatebg.getWidth()/2-5, h-rotatebg.getHeight()/2-5, HCENTER | VCENTER);
	}

	/**
	 * Per-frame renderer and state machine. ingame 0 draws the menu screen chosen by introState,
	 * and ingame 1 the level screen chosen by levelchange. Several cases also advance the state,
	 * so drawing and game logic happen together here.
	 */
	public void paint(Canvas g) {
		
		switch(ingame)
		{
		
		case 0:
		// Keeps the menu music playing once past the sound prompt, if sound is on.
		if(!midlet.sound1.isPlaying() && menuItems[2].equals("Sound On") && introState > 3)
			midlet.sound1.start();
		switch(introState){
		case 1:
			
			// The loading bar is count+1 pixels wide. count gains 8 per frame plus 1 per tick, and
			// once it passes 120 the screen changes to the sound prompt.
			if(count> 120){
				count=0;
				doSetColorRgb(255,255,255);
				fillRect(g, 0, 0, w, h);
				doSetColorRgb(0,0,0);
				introState=3;
			}
			
			doSetColorRgb(255,255,255);
			fillRect(g, 0, 0, w, h);
			drawBitmap(g, loading1, w/2, h/2, HCENTER | VCENTER);

			doSetColorRgb(0,0,0);

			drawRect(g, (w-120)/2, h-20, 121, 8);
			
			doSetColorRgb(255,0,0);
			
			fillRect(g, (w-120)/2+1, h-19,count+1, 6);
			
			count+=8;

			break;
			
		case 3:
			doSetColorRgb(255,255,255);
			fillRect(g, 0, 0, w, h);
			drawBitmap(g, sound, w/2, h/2, HCENTER | VCENTER);
			
			if(leftbtn==0){
	    		drawBitmap(g,btn1, w/2, h-30-btn1.getHeight(), HCENTER | VCENTER);
			}else{
				drawBitmap(g,btn2, w/2, h-30-btn1.getHeight(), HCENTER | VCENTER);
			}
			
			if(rightbtn==0){
	    		drawBitmap(g,btn1, w/2, h-30, HCENTER | VCENTER);
			}else{
				drawBitmap(g,btn2, w/2, h-30, HCENTER | VCENTER);
			}
			
			doSetColorRgb(0,0,0);
			paint.setTextAlign(Paint.Align.CENTER);
			paint.setTextSize(fontsize);
			g.drawText("Yes", w/2,h-30-btn1.getHeight()+3, paint);
			g.drawText("No",w/2, h-30+3, paint);
			break;
			
		case 5:
			drawBitmap(g, intro, 0, 0, TOP|LEFT);
			break;
		case 6:
		{	
			drawBitmap(g, menu, 0, 0, TOP | LEFT);
			doSetColorRgb(255, 255, 255);
			paint.setTextSize(fontsize);
			paintMenu(g, menuItems, index, height);
			break;
		}
		case 60:
			paint.setTextAlign(Paint.Align.CENTER);
			drawBitmap(g, menu, 0, 0, TOP | LEFT);
			paintString(g, Description, w/2, 160, fontsize2);
			if(home==1){
				drawBitmap(g,btn2, w/2, h-30, HCENTER | VCENTER);
			}else{
				drawBitmap(g,btn1, w/2, h-30, HCENTER | VCENTER);
			}
			g.drawText("Continue",w/2, h-30+3, paint);
			break;
		case 601:
		{
			drawBitmap(g, menu, 0, 0, TOP | LEFT);
			paintMenu(g, menuItems2, index, height1);
		
			   System.out.println("index="+index);
		}
			   break;
		case 61:
			drawBitmap(g, menu, 0, 0, TOP | LEFT);
			g.drawText("Instructions", w/2,175, paint);
			paintString(g, Instructions, w/2, 205, fontsize2);
			if(home==1){
				drawBitmap(g,btn2, w/2, h-30, HCENTER | VCENTER);
			}
			else
				drawBitmap(g,btn1, w/2, h-30, HCENTER | VCENTER);
			
			g.drawText("Back", w/2, h-30+3, paint);
						
			break;
		case 63:
			int spear=25,beginy=190,gap=50;
			
			drawBitmap(g, menu, 0, 0, TOP | LEFT);
			doSetColorRgb(0,0,0);
			g.drawText("Top Score", w/2,beginy, paint);
			doSetColorRgb(0,0,0);
			for(int i=0;i<5;i++){
				if(i%2==0){
					doSetColorRgb(96,96,96);
				}else{
					doSetColorRgb(147,22,26);
				}
				// Row i is drawn at 190+50+(i-1)*25, so the first of the five rows starts at 215;
				// the text baseline sits 17 pixels into each row.
				fillRect(g,w/10,beginy+gap+(i-1)*spear,w*8/10,spear);
				doSetColorRgb(255,255,255);
				g.drawText(""+midlet.topscore1[i], w/2, beginy+gap+(i-1)*spear+17, paint);
			}
							
			if(home==1){
				drawBitmap(g,btn2, w/2, h-30, HCENTER | VCENTER);
			}
			else
				drawBitmap(g,btn1, w/2, h-30, HCENTER | VCENTER);
			doSetColorRgb(0,0,0);
			
			g.drawText("Back", w/2, h-30+3,paint);
			break;
		case 64:
			if(subst1==1){
				spear=23;
				beginy=158;
				gap=50;
				
				drawBitmap(g, menu, 0, 0, TOP | LEFT);
				paint.setTextSize(fontsize2);
				doSetColorRgb(0,0,0);
				paint.setTextAlign(Paint.Align.CENTER);
				// Ten rows of 23 pixels, starting at 158+50-23 = 185 and alternating grey and red,
				// each showing one GString entry.
				for(int i=0;i<GString.length;i++){
					if(i%2==0){
						doSetColorRgb(96,96,96);
					}else{
						doSetColorRgb(147,22,26);
					}
					fillRect(g,w/10,beginy+gap+(i-1)*spear,w*8/10,spear);
					doSetColorRgb(255,255,255);
					g.drawText(""+GString[i], w/2, beginy+gap+(i-1)*spear+17, paint);
				}
								
				if(home==1){
					drawBitmap(g,btn2, w/2, h-30, HCENTER | VCENTER);
				}
				else
					drawBitmap(g,btn1, w/2, h-30, HCENTER | VCENTER);
				doSetColorRgb(0,0,0);
				
				g.drawText("Global Scorecard", w/2, 175, paint);
				g.drawText("Back", w/2, h-30+3,paint);
			}
			else if(subst1==0){
				drawBitmap(g, menu, 0, 0, TOP | LEFT);
				g.drawText("Global Scorecard", w/2, 185, paint);
				paintString(g, global, w/2, 225, fontsize2);
				for(int i = 0; i < 2; i++)
				{
					if (chooseindex == i)
						drawBitmap(g,btn2, w/2, h-30-btn1.getHeight()*i, HCENTER | VCENTER);
					else
						drawBitmap(g,btn1, w/2, h-30-btn1.getHeight()*i, HCENTER | VCENTER);
				}
				g.drawText("Continue",w/2, h-30+3-btn1.getHeight(), paint);
				g.drawText("Back", w/2, h-30+3,paint);
			}
			break;
		case 65:
			drawBitmap(g, menu, 0, 0, TOP | LEFT);
			paint.setTextSize(fontsize);
			g.drawText("About", w/2, 185, paint);
			
			doSetColorRgb(0,0,0);
			paint.setTextSize(fontsize2);
			paint.setTextAlign(Paint.Align.CENTER);
			
			paintString(g, AboutInfo, w/2, 200, fontsize2);
			if(home==1){
				drawBitmap(g,btn2, w/2, h-30, HCENTER | VCENTER);
			}
			else
				drawBitmap(g,btn1, w/2, h-30, HCENTER | VCENTER);
			
			g.drawText("Back", w/2, h-30+3,paint);
		break;
		case 660:
			drawBitmap(g, menu, 0, 0, TOP | LEFT);
			paintString(g, Description1, w/2, 200, fontsize2);
			if(home==1)
				drawBitmap(g,btn2, w/2, h-30, HCENTER | VCENTER);
			else
				drawBitmap(g,btn1, w/2, h-30, HCENTER | VCENTER);
			g.drawText("Continue",w/2, h-30+3, paint);
			break;
		// 661 only moves on to 662, so the controls screen is left one frame before the new game
		// starts.
		case 661:
			introState=662;
			break;
		case 662:
			
			// Starting a new game: reset rebuilds level 0, which is played after the camera pan
			// (levelchange 0).
			levelchange=0;
			ingame=1;
			level=0;
			reset();
			second = 0;
			minute = 0;
			life=3;
			totalScore = 0;
			break;
			
		}

			break;
		case 1:
			
			// Menu music is paused during play.
			if(midlet.sound1.isPlaying())
				midlet.sound1.pause();
			
			switch (levelchange)
			{
				case 0:
					paintBegin(g);
					paintPanel(g);

					break;
					
				case 1:

					// The life check runs before the frame's physics. On the last life the game
					// goes to the game-over screen with level, lives and clock reset. Otherwise it
					// goes to the retry screen, which shows whether hp or fuel ran out.
					if (hp <= 0 || power <= 0){	
						life--;
						if (life <= 0)
						{
							levelchange = 3;
							menuItems[0] = "Start Game";
							level = 0;
							life = 3;
							second = 0;
							minute = 0;
							pictureFrames = 0;
						}
						else if (hp <= 0)
						{
							levelchange = 2;
						}
						else if (hp > 0 && power <= 0)
						{
							levelchange = 2;
						}
						break;
					}
				
					// Order matters. The collision passes adjust playerY, playerX, ups and lefts
					// before landornot decides whether the player rests on something, and
					// paintplayer then applies the speeds. The panel and timer are drawn after the
					// world so they sit on top.
					flatColl();
					barrelColl();
					tableColl();
					landornot();
					paintBackground(g);
					paintwm(g);
					paintcow(g);
					paintflat(g);
					paintplayer(g);
					paintPanel(g);
					calculatePower();
					painttime(g);
					winorlose(g);

					break;
				
			case 2:
				
				drawBitmap(g, menu, 0, 0, TOP | LEFT);
				if (hp<= 0 )
				{
					paint.setTextSize(fontsize2+5);
					g.drawText("Try again!", w/2, h/2-20, paint);
					paint.setTextSize(fontsize2);
					paintString(g, text1, w/2, h/2+30, fontsize2);

					levelchange = 2;
				}
				else if (hp> 0 && power <= 0)
				{
					paint.setTextSize(fontsize2+5);
					g.drawText("Out of Fuel!", w/2, h/2-20, paint);
					paint.setTextSize(fontsize2);
					paintString(g, text2, w/2, h/2+30, fontsize2);
					levelchange = 2;
				}
				if(choose==1)
					drawBitmap(g,btn2, w/2, h-30, HCENTER | VCENTER);
				else
					drawBitmap(g,btn1, w/2, h-30, HCENTER | VCENTER);
				
				g.drawText("Continue",w/2, h-20-5, paint);

				break;
			case 3:
				drawBitmap(g,go_lose, w/2, h/2, HCENTER | VCENTER);
				pictureFrames++;
				// The lose picture stays for 30 frames; then the total score and the Submit and
				// Menu buttons replace it.
				if(pictureFrames>=30){
					drawBitmap(g, menu, 0, 0, TOP | LEFT);
					paint.setTextAlign(Paint.Align.CENTER);
					
					paint.setTextSize(fontsize2);
					g.drawText("Total Score:", w/2, h/2-20, paint);
			
					paint.setTextSize(fontsize2+50);
					g.drawText(totalScore+"", w/2, h/2+70, paint);

					for(int i = 0; i < 2; i++)
					{
						if (subid == i)
							drawBitmap(g,btn2, w/2, h-20-btn1.getHeight()*(1-i), HCENTER | VCENTER);
						else
							drawBitmap(g,btn1, w/2, h-20-btn1.getHeight()*(1-i), HCENTER | VCENTER);
					}
					
					paint.setTextSize(fontsize2);
					g.drawText("Submit", w/2, h-20+3-btn1.getHeight(), paint);
					g.drawText("Menu", w/2, h-20+3, paint);
					
				}
				
				break;
			case 4:
				drawBitmap(g, go_win, w/2, h/2, HCENTER | VCENTER);
				pictureFrames++;
				// After 30 frames of the win picture, the score breakdown (levelchange 5) follows.
				if(pictureFrames ==30){
					levelchange=5;
				}
				break;
			
			case 5:
				drawBitmap(g, menu, 0, 0, TOP | LEFT);
				paint.setTextAlign(Paint.Align.CENTER);
				g.drawText( "YOUR SCORE", w/2, h*100/320+30, paint);
				paint.setTextAlign(Paint.Align.LEFT);
				g.drawText( "HEALTH SCORE:", w/2-120, h*140/320+10, paint);
				g.drawText("FUEL SCORE:", w/2-120, h*170/320+10, paint);
				g.drawText( "TIME BONUS:", w/2-120, h*200/320+10, paint);
				g.drawText( "LEVEL SCORE:", w/2-120, h*230/320+10, paint);
				g.drawText( "TOTAL SCORE:", w/2-120, h*260/320+10, paint);
				g.drawText(hp+"", w/2+50+30,h*140/320+10, paint);
				// Same terms as calculateResult: fuel divided by 3, health, and 100 minus the
				// seconds taken.
				g.drawText(power/3+"", w/2+50+30, h*170/320+10, paint);
				g.drawText(100-minute*60-second+"", w/2+50+30, h*200/320+10, paint);
				g.drawText( levelScore+"", w/2+50+30,h*230/320+10, paint);
				g.drawText( totalScore+"", w/2+50+30,h*260/320+10, paint);
				if(choose==1)
					drawBitmap(g,btn2, w/2, h-30, HCENTER | VCENTER);
				else
					drawBitmap(g,btn1, w/2, h-30, HCENTER | VCENTER);	
				paint.setTextAlign(Paint.Align.CENTER);
				g.drawText("Continue",w/2, h-20-5, paint);
				break;
			}
			break;
		
		}

	}
	/**
	 * Rebuilds the current level. It first fills the side-collision tile lists for this level,
	 * then clears the per-attempt state and calls initLevelData, which lays out platforms, tables,
	 * barrels and the camera.
	 */
	void reset(){
		for(int i=0;i<flatColRightNum[level].length;i++){
			flatColRightNum[level][i] = -1;
			flatColLeftNum[level][i] = -1;
		}
		// remember the exposed end of each platform row for side collisions
		int n = -1;
		int rightnum = 0;
		int leftnum = 0;
		// Example for level 0, with flatNum {5,6}: the first run starts at x 0, so after n reaches
		// 4 the left list gets 4 (its last tile). The second run has a nonzero x, so the right
		// list gets n+1 = 5 (its first tile).
		for(int i=0;i<flatNum[level].length;i++){
		if(originalflatx[level][i] != 0){
		flatColRightNum[level][rightnum] = n+1;
		rightnum++;
		}
		for(int j=0;j<flatNum[level][i];j++)
		n++;
		if(originalflatx[level][i] == 0){
		flatColLeftNum[level][leftnum] = n;
		leftnum++;
		}
		}
		// flatnum must be 0 before initLevelData adds up the tile counts.
		sendtime = 0;
		pause = false;
		flatnum=0;
		levelScore = 0;
		dir = 0;
		hp = 100;
		power = 300;
		ups=0;
		lefts=0;
		land = 0;
		upa = 0;
		lefta = 0;
		righta = 0;
		initLevelData();
		// goals is created by initLevelData, so it can only be cleared after that call.
		for(int i=0;i<goals.length;i++){
			goals[i] = 0;
		}
		
	}
	/**
	 * Copies the current level from the scaled tables into the live position arrays. It then
	 * shifts every y so the bottom of img[0] lines up with the bottom of the screen.
	 */
	void initLevelData(){
		for(int i=0;i<flatNum[level].length;i++){
			flatnum+=flatNum[level][i];
		}
		flatx = new int[flatnum];
		flaty = new int[flatnum];
		int n = 0;
		for(int i=0;i<flatNum[level].length;i++){
			for(int j=0;j<flatNum[level][i];j++){
				// The tiles of a run are placed side by side. A run at x 364 with a tile width of
				// 40, for example, gives tiles at 364, 404, 444 and so on.
				flatx[n] = originalflatx[level][i]+flat.getWidth()*j;
				flaty[n] = originalflaty[level][i];
				n++;
			}
		}
		int length = originalTablex[level].length;
		arrowx = new int[length];
		arrowy = new int[length];
		landherex = new int[length];
		landherey = new int[length];
		tablex = new int[length];
		tabley = new int[length];
		tablecollision= new boolean[length];
		goals = new int[length];
		for(int i=0;i<length;i++){
			tablex[i] = originalTablex[level][i];
			tabley[i] = originalTabley[level][i];
			// The markers above each table are offset by amounts that shrink as the screen grows.
			// With w 480, 2400/w is 5, so the arrow sits 14 pixels right of the table.
			arrowx[i] = tablex[i]+2400/w+4+5;
			arrowy[i] = tabley[i]-6080/h-20+5;
			landherex[i] = arrowx[i]-1200/w-3+10-8;
			landherey[i] = arrowy[i]-4800/h-15+5;
		}
		length = originalBarrelx[level].length;
		barrelx = new int[length];
		barrely = new int[length];
		for(int i=0;i<length;i++){
			barrelx[i] = originalBarrelx[level][i];
			barrely[i] = originalBarrely[level][i];
		}
		length = originalPeoplex[level].length;
		peoplex = new int[length];
		peopley = new int[length];
		for(int i=0;i<length;i++){
			peoplex[i] = originalPeoplex[level][i];
			peopley[i] = originalPeopleY[level][i];
		}
		length = originalSheepx[level].length;
		sheepx = new int[length];
		sheepy = new int[length];
		for(int i=0;i<length;i++){
			sheepx[i] = originalSheepx[level][i];
			sheepy[i] = originalSheepy[level][i];
		}
		for(int i=0;i<imgx.length;i++){
			imgx[i] = imgx1[i];
			imgy[i] = imgy1[i];
		}
		playerX = imgx1[12];
		playerY = imgy1[12];
		cowx = imgx1[13];
		cowy = imgy1[13];
		cow2x = imgx1[14];
		cow2y = imgy1[14];
		wmx = imgx1[15];
		wmy = imgy1[15];
		mainMonsterX = imgx1[16];
		mainMonsterY = imgy1[16];
		hatMonsterX = imgx1[17];
		hatMonsterY = imgy1[17];
		sadMonsterX = imgx1[18];
		sadMonsterY = imgy1[18];
		scrollSpeed = 14;
		
		// Level coordinates are measured from the top of img[0]. Subtracting its excess over the
		// screen height starts the camera at the bottom of the level; for example, a
		// 720-pixel-tall img[0] on a 480 screen moves everything up 240.
		for(int i=0;i<imgy.length;i++){
			imgy[i] = imgy[i] - (img[0].getHeight()-h);
		}
		for(int i=0;i<flaty.length;i++){
			flaty[i] = flaty[i] - (img[0].getHeight()-h);
		}
		for(int i=0;i<barrely.length;i++){
			barrely[i] = barrely[i] - (img[0].getHeight()-h);
		}
		for(int i=0;i<sheepy.length;i++){
			sheepy[i] = sheepy[i] - (img[0].getHeight()-h);
		}
		for(int i=0;i<peopley.length;i++){
			peopley[i] = peopley[i] - (img[0].getHeight()-h);
		}
		for(int i=0;i<tablex.length;i++){
			tabley[i] = tabley[i] - (img[0].getHeight()-h);
			arrowy[i] = arrowy[i] - (img[0].getHeight()-h);
			landherey[i] = landherey[i] - (img[0].getHeight()-h);
		}
		wmy = wmy - (img[0].getHeight()-h);
		playerY = playerY - (img[0].getHeight()-h);
		cowy = cowy - (img[0].getHeight()-h);
		cow2y = cow2y - (img[0].getHeight()-h);
		mainMonsterY = mainMonsterY - (img[0].getHeight()-h);
		hatMonsterY = hatMonsterY - (img[0].getHeight()-h);
		sadMonsterY = sadMonsterY - (img[0].getHeight()-h);
		
	}	
	/**
	 * Updates the vertical speed: gravity while airborne, thrust while the middle third is held,
	 * and a bounce after flatColl reports a head hit through collup. Each limit is checked before
	 * adding, so the speed can pass maxspeed by one step; for example, 12 plus gravity gives 13.
	 */
	void calculateUpSpd(){
		if(!this.pause){
			if(ups<=maxspeed){
				if(land != 0){
					ups += gravity;
				}
			}
			if(ups>=-maxspeed){
				ups +=upa;
			}
			if(collup == 1){
				ups = -ups;
				collup = 0;
			}
			// A hard landing reported through colldown is halved and reversed, so 10 becomes -5; a
			// speed of 4 or less is kept.
			if(colldown == 1){
				if(java.lang.Math.abs(ups)>4){
					ups = -(ups/2);
				}
				colldown = 0;
			}
			if(collleft==1||collright==1){
				lefts = -lefts;
			}
			
		}

	}
	/**
	 * Updates the horizontal speed from the held side and reverses it after a reported side hit.
	 * While standing with no side input, the speed is damped by 2/3 each frame and cut to 0 below
	 * 2: 9, 6, 4, 2, 1, 0.
	 */
	void calculateLeftSpd(){
		if(!this.pause){
			if(lefts>=-maxspeed){
				lefts +=lefta;
			}
			if(lefts<=maxspeed){
				lefts +=righta;
			}
			if(collleft==1){
				lefts = -lefts;
				collleft = 0;
			}
			if(collright==1){
				lefts = -lefts;
				collright = 0;
			}
			if(land==0&&lefta==0&&righta==0){
				if(java.lang.Math.abs(lefts)<2){
					lefts = 0;
				}
				lefts=lefts*2/3;
			}

		}
	}
	void calculateResult(){
		// Example: 150 fuel, 91 health and 1 min 10 s give 50 + 91 + 100 - 70 = 171, which is
		// added to the running total.
		levelScore = (power/3)+hp+100-(minute*60+second);
		totalScore += levelScore;
	}
	void calculatePower(){
		// Any held direction burns power0 per frame, so full fuel allows 300 frames of thrust.
		if(lefta!=0||righta!=0||upa!=0)
		power -= power0;
	}
	/**
	 * Moves either the player or the world by ups. The player moves freely on its half of the
	 * screen. Past h/2 the world scrolls while img[0] can still cover the screen, and a final
	 * partial scroll stops img[0] exactly at its edge. After that the player moves again up to the
	 * screen edge, where it is clamped, bounced and damaged.
	 */
	void playermapupmove(){
		if(!this.pause){
			if(ups > 0){
				if(playerY+ups <= h/2){
					playerY+=ups;
				}else if(imgy[0]-ups <= 0&&imgy[0]-ups >= h-img[0].getHeight()){
					movebg(0,ups);
				}else if(imgy[0] > h-img[0].getHeight()&&imgy[0]-ups < h-img[0].getHeight()){
					// Scrolls only by the remaining distance, so imgy[0] ends at h minus the image
					// height.
					movebg(0,imgy[0]-(h-img[0].getHeight()));
				}else if(playerY+ups <= h-front[0].getHeight()-10){
					playerY+=ups;
				}else{
				// The floor is 10 pixels above the screen bottom, and landornot checks this exact
				// y for standing on the ground. A bounce keeps 2/3 of any speed above 4, so 9
				// becomes -6.
				playerY = h-front[0].getHeight()-10;
				if(java.lang.Math.abs(ups) > 4){
					ups = -ups*2/3;
				}else{
					ups = 0;
				}
				hp -= hpLossPerHit;
				}
			}
		else if(ups < 0){
			// Going up, the player moves freely while staying at or below h/2; beyond that the
			// world scrolls instead.
			if(playerY+ups >= h/2){
			playerY+=ups;
		}else if(imgy[0]-ups <= 0&&imgy[0]-ups >= h-img[0].getHeight()){
			movebg(0,ups);
		}else if(imgy[0] < 0&&imgy[0]-ups > 0){
			movebg(0,imgy[0]);
		}else if(playerY+ups >= 0){ 
			playerY+=ups;
		}else{
		playerY = 0;
		// Ceiling hit: half the speed is reflected, so -9 becomes 4; anything below 2 stops.
		ups = -ups/2;
		if(ups < 2){
			ups = 0;
		}
		hp -= hpLossPerHit;
		}
		}
	}
	}
	/**
	 * Advances the wm animation on ticks that are multiples of 3, wrapping after 11 frames, and
	 * draws it at its world position.
	 */
	void paintwm(Canvas g){
		
		if((count)%3 == 0 && !this.pause){
			wmFrame++;
		}
		if(wmFrame >= 11){
			wmFrame = 0;
		}
		drawBitmap(g, wm[wmFrame], wmx, wmy, TOP | LEFT);
		
	}
	/**
	 * Draws platforms, barrels, people and sheep only when their box overlaps the screen, and
	 * draws every table. During the pan (levelchange 0) each table also gets a bobbing marker and
	 * arrow. Also advances the shared people and sheep frames.
	 */
	void paintflat(Canvas g){
		
		for(int i=0;i<flatx.length;i++){
			if(flatx[i]+flat.getWidth()>0&&flatx[i]<w&&flaty[i]<h&&flaty[i]+flat.getHeight()>0)
			drawBitmap(g, flat, flatx[i], flaty[i], TOP | LEFT);
		}
		for(int i=0;i<barrelx.length;i++){
			if(barrelx[i]+barrel.getWidth()>0&&barrelx[i]<w&&barrely[i]<h&&barrely[i]+barrel.getHeight()>0)
			drawBitmap(g, barrel, barrelx[i], barrely[i], TOP | LEFT);
		}
		for(int i=0;i<peopley.length;i++){
			if(peoplex[i]+people[0].getWidth()>0&&peoplex[i]<w&&peopley[i]<h&&peopley[i]+people[0].getHeight()>0)
			drawBitmap(g, people[peopleFrame], peoplex[i], peopley[i], TOP | LEFT);
		}
		for(int i=0;i<sheepy.length;i++){
			if(sheepx[i]+sheep[0].getWidth()>0&&sheepx[i]<w&&sheepy[i]<h&&sheepy[i]+sheep[0].getHeight()>0)
			drawBitmap(g, sheep[sheepFrame], sheepx[i], sheepy[i], TOP | LEFT);
		}
		for(int i=0;i<tablex.length;i++){
			drawBitmap(g, table, tablex[i], tabley[i], TOP | LEFT);
			if(levelchange == 0){

			// The markers drop 9 pixels on ticks divisible by 3 and return otherwise, which makes
			// them bob; while paused they keep their last position.
			if((count )%3==0&&!pause){
			landy1 = landherey[i]+9;
			arrowy1 = arrowy[i]+9;
			}else if(!pause){
			landy1 = landherey[i];
			arrowy1 = arrowy[i];
			}
			drawBitmap(g, landhere, landherex[i], landy1, TOP | LEFT);
			drawBitmap(g, arrow, arrowx[i], arrowy1, TOP | LEFT);
			}
		}
		if((count)%3 == 0 && !this.pause){
			// peopleFrame wraps at 2 and is also used by paintcow for the three two-frame
			// animations.
			peopleFrame++;
		}
		if(peopleFrame==2){
			peopleFrame = 0;
		}
		if((count)%3 == 0 && !this.pause){
			sheepFrame++;
		}
		if(sheepFrame == 5){
			sheepFrame = 0;
		}
	}
	void paintBackground(Canvas g){
		for(int i=0;i<img.length;i++){
			if(imgx[i]+img[i].getWidth()>0&&imgx[i]<w&&imgy[i]<h&&imgy[i]+img[i].getHeight()>0)
				drawBitmap(g, img[i], imgx[i], imgy[i], TOP | LEFT);
		}
	}

	/**
	 * Both cows share one frame counter that wraps at 4. The m, mh and ms animations are drawn
	 * only when they lie fully inside the screen vertically.
	 */
	void paintcow(Canvas g){
		if((count)%3 == 0&&!this.pause){
			cowfn++;
		}
		if(cowfn == 4){
			cowfn = 0;
		}
		drawBitmap(g, cow[cowfn], cowx, cowy, TOP | LEFT);
		drawBitmap(g, cow2[cowfn], cow2x, cow2y, TOP | LEFT);
		
		if(mainMonsterX <= w&&mainMonsterX+m[0].getWidth()>=0&&mainMonsterY>=0&&mainMonsterY+m[0].getHeight()<=h)
		{
			drawBitmap(g, m[peopleFrame], mainMonsterX, mainMonsterY, TOP | LEFT);
		}
		
		if(hatMonsterX <= w&&hatMonsterX+mh[0].getWidth()>=0&&hatMonsterY>=0&&hatMonsterY+mh[0].getHeight()<=h)
		{
			drawBitmap(g, mh[peopleFrame], hatMonsterX, hatMonsterY, TOP | LEFT);
		}
		
		if(sadMonsterX <= w&&sadMonsterX+ms[0].getWidth()>=0&&sadMonsterY>=0&&sadMonsterY+ms[0].getHeight()<=h)
		{
			drawBitmap(g, ms[peopleFrame], sadMonsterX, sadMonsterY, TOP | LEFT);
		}	
	}
	/**
	 * Advances the player frame every second tick, then updates the speeds and moves the player
	 * before drawing, so the sprite appears at this frame's position. Frames 6 to 8 are used while
	 * moving sideways or not thrusting up, frames 0 to 5 while thrusting up. The front image is
	 * drawn 9 pixels lower.
	 */
	void paintplayer(Canvas g){
		if((count)%2 == 0&&!this.pause){
			playerFrame++;
		}
		if(playerFrame >= 9){
			playerFrame = 0;
		}
		// Horizontal speed goes first, because calculateLeftSpd clears the side-hit flags that
		// calculateUpSpd also reads.
		calculateLeftSpd();
		calculateUpSpd();
		playermapleftmove();
		playermapupmove();
		if(lefta != 0){
			if(playerFrame < 6){playerFrame = 6;}
			drawBitmap(g, left[playerFrame], playerX, playerY, TOP | LEFT);
		}else if(righta != 0){
			if(playerFrame < 6){playerFrame = 6;}
			drawBitmap(g, right[playerFrame], playerX, playerY, TOP | LEFT);
		}else{
			if(upa < 0){
				if(playerFrame >= 6){
					playerFrame = 0;
				}
			}else{
				if(playerFrame < 6){playerFrame = 6;}
			}
			drawBitmap(g, front[playerFrame], playerX, playerY+9, TOP | LEFT);
		}
		
	}
	
	/**
	 * Head-up panel. The fuel and health bars are clipped to the share left, so power 150 shows
	 * half the fuel image. life0 images mark the lives left out of three. The home, sound and
	 * pause icons are stacked at the top right, where onTouchEvent tests for them.
	 */
	void paintPanel(Canvas g){

		drawBitmap(g, bg, -1, 30, TOP | LEFT);
		
		{	
			// Every setClip saves the canvas, so each one is followed by restoreSetClip before the
			// next.
			setClip(g, 44, 43,power*fuel.getWidth()/300,fuel.getHeight());
			drawBitmap(g, fuel,44, 43, TOP| LEFT);
			
			restoreSetClip(g);
			
			setClip(g, 70, 66,hp*health.getWidth()/100,health.getHeight());
			drawBitmap(g, health, 70, 66, TOP| LEFT);	
		
			restoreSetClip(g);
		}

		switch(life){
		case 1:
			drawBitmap(g, life0, 34, 3, TOP | LEFT);
			drawBitmap(g, life1, life1.getWidth()+34, 3, TOP | LEFT);
			drawBitmap(g, life1, life1.getWidth()*2+34, 3, TOP | LEFT);
			break;
		case 2:
			drawBitmap(g, life0, 34, 3, TOP | LEFT);
			drawBitmap(g, life0, life1.getWidth()+34, 3, TOP | LEFT);
			drawBitmap(g, life1, life1.getWidth()*2+34, 3, TOP | LEFT);
			break;
		case 3:
			drawBitmap(g, life0, 34, 3, TOP | LEFT);
			drawBitmap(g, life0, life1.getWidth()+34, 3, TOP | LEFT);
			drawBitmap(g, life0, life1.getWidth()*2+34, 3, TOP | LEFT);
			break;
		
		}
		
		drawBitmap(g, homePic, w-8-soundPic1.getWidth(), 3, TOP | LEFT);

		if(menuItems[2].equals("Sound On"))
			drawBitmap(g, soundPic1, w-8-soundPic1.getWidth(), soundPic1.getHeight()+3, TOP | LEFT);
		else
			drawBitmap(g, soundPic2, w-8-soundPic1.getWidth(), soundPic2.getHeight()+3, TOP | LEFT);
		
		if(pause)
			drawBitmap(g, pausePic1, w-8-soundPic1.getWidth(), soundPic1.getHeight()*2+3, TOP | LEFT);
		else
			drawBitmap(g, pausePic2, w-8-soundPic1.getWidth(), soundPic1.getHeight()*2+3, TOP | LEFT);
	}

	/**
	 * Counts a game second on frames where count is a multiple of 10, except during the pan or a
	 * pause, and draws mm:ss from the digit bitmaps. minute/10 indexes the ten digits, so times
	 * must stay under 100 minutes.
	 */
	void painttime(Canvas g){

		if(count%10 == 0&&levelchange!=0&&!pause){
			second++;
			if(second >= 60&&!pause){
				minute++;
				second = 0;			}
		}

		drawBitmap(g, num[minute/10], 3, h-5-num[0].getHeight(), TOP | LEFT);
		drawBitmap(g, num[minute%10], num[0].getWidth()+3, h-5-num[0].getHeight(), TOP | LEFT);
		drawBitmap(g, dot, num[0].getWidth()*2+3+4, h-5-num[0].getHeight()+3, TOP | LEFT);
		drawBitmap(g, num[second/10], num[0].getWidth()*3+3, h-5-num[0].getHeight(), TOP | LEFT);
		drawBitmap(g, num[second%10], num[0].getWidth()*4+3, h-5-num[0].getHeight(), TOP | LEFT);
		
	}
	/**
	 * Camera pan before play. It draws the level and moves the view in four legs: up to the top,
	 * right to the far edge, down to the bottom, and left back to the start. Then it sets
	 * levelchange to 1. playerX and playerY move opposite to the world, so Bertha keeps her place
	 * in the level.
	 */
	void paintBegin(Canvas g){
		
		restoreSetClip(g);
		for(int i=0;i<img.length;i++){
			if(imgx[i]+img[i].getWidth()>0&&imgx[i]<w&&imgy[i]<h&&imgy[i]+img[i].getHeight()>0)
			drawBitmap(g, img[i], imgx[i], imgy[i], TOP | LEFT);
		}		
		paintwm(g);
		paintflat(g);
		paintcow(g);
		paintplayer(g);
		painttime(g);

		// pan the camera around the level before play starts
		if(!this.pause){
			switch(dir){
				case 0:
					// A negative y in movebg lowers everything, revealing more of the top until
					// imgy[0] reaches 0.
					if(imgy[0] + scrollSpeed <= 0){
						movebg(0, -scrollSpeed);
						playerY += scrollSpeed;
					}else{
						dir = 1;
					}
					break;
					
				case 1:
					if(imgx[0] > w - img[0].getWidth()&&imgx[0]-scrollSpeed>w-img[0].getWidth()){
						movebg(scrollSpeed,0);
						playerX -= scrollSpeed;
					}else if(imgx[0] > w - img[0].getWidth()){
						// Final partial step: m is exactly the distance left, so imgx[0] ends at w
						// minus the image width. For example, imgx[0] at -310 with an 800-wide
						// image on a 480 screen gives m 10.
						int m=img[0].getWidth()-w+imgx[0];
						movebg(m,0);
						playerX -= m;
					}else{
					dir = 2;}
					break;
					
				case 2:
					if(imgy[0] > h - img[0].getHeight()){
						movebg(0,scrollSpeed);
						playerY -= scrollSpeed;
					}else{
						dir = 3;
						}
					break;
					
				case 3:
					if(imgx[0] < 0&&imgx[0]+scrollSpeed<0){
						movebg(-scrollSpeed, 0);
						playerX += scrollSpeed;					
						}
					else if(imgx[0] < 0){
						int m=-imgx[0];
						movebg(-m, 0);
						playerX += m;						
					}else{
						levelchange = 1;						
						}
					break;
					
			}
		}
	}
	/**
	 * Sets land to 0 when the player is still (ups 0) and exactly on the ground line, on a
	 * platform or barrel with the sprite's centre over it, or on a table. The test is exact
	 * equality, so the collision code must snap playerY onto surfaces.
	 */
	void landornot(){
		land = 1;
		if(playerY == h - front[0].getHeight()-10&&ups==0){
			land = 0;
		}
		
		if(land != 0){
		for(int i=0;i<flaty.length;i++){
				if(playerY == flaty[i]-front[0].getHeight()&&playerX+front[0].getWidth()/2 >= flatx[i]
					&&playerX+front[0].getWidth()/2 <= flatx[i]+flat.getWidth()&&ups == 0){
				land = 0;
				break;
			}
		}
		}
		
		if(land != 0){
		for(int i=0;i<barrelx.length;i++){
				if(playerY == barrely[i]-front[0].getHeight()&&playerX+front[0].getWidth()/2 >= barrelx[i]
					&&playerX+front[0].getWidth()/2 <= barrelx[i]+barrel.getWidth()&&ups == 0){
				land = 0;
				break;
			}
		}
		}
		
		if(land != 0){
		for(int i=0;i<tabley.length;i++){
				if(playerY == tabley[i]-front[0].getHeight()&&ups == 0&&
					playerX+front[i].getWidth() >= tablex[i]&&playerX <= tablex[i]+table.getWidth()){
				land = 0;
				break;
			}
		}
		}
	}
	
	int playerFrame, wmFrame, sheepFrame, peopleFrame, cowfn;
	int collup, colldown, collleft, collright;
	
	/**
	 * For each barrel, tests overlap now and after this frame's vertical move. Landing from above
	 * snaps the player onto the top, bouncing with damage at speed 2 or more. A sideways overlap
	 * within the barrel's height pushes the player out to the side it came from, reverses lefts
	 * and costs hp. The first hit ends the scan.
	 */
	void barrelColl(){
		for(int i=0;i<barrelx.length;i++){
			boolean test = collision(playerX, playerY, front[0].getWidth(), front[0].getHeight(), barrelx[i], barrely[i],barrel.getWidth(),barrel.getHeight());
		boolean test1 = collision(playerX, playerY+ups, front[0].getWidth(), front[0].getHeight(), barrelx[i], barrely[i],barrel.getWidth(),barrel.getHeight());
		// Equivalent to test || test1: the current box, or the box moved by ups, overlaps the
		// barrel.
		if((test==false&&test1)||test){
			if(playerY+front[0].getHeight() <= barrely[i]){
				playerY = barrely[i]-front[0].getHeight();
				if(java.lang.Math.abs(ups) >=2){
					ups =- ups;
					hp-=hpLossPerHit;
				}else{
					ups = 0;
				}
				break;
			}
		}
		boolean test2 = collision(playerX, playerY, right[0].getWidth(), right[0].getHeight(), barrelx[i], barrely[i],barrel.getWidth(),barrel.getHeight());
		boolean test3 = collision(playerX+lefts, playerY, right[0].getWidth(), right[0].getHeight(), barrelx[i], barrely[i],barrel.getWidth(),barrel.getHeight());
		if((test2==false&&test3)||test2){				if(playerY>barrely[i]-front[0].getHeight()&&playerY<barrely[i]+barrel.getHeight()){
				if(playerX>barrelx[i]+barrel.getWidth()){
					playerX=barrelx[i]+barrel.getWidth();
					lefts=-lefts;
					hp-=hpLossPerHit;
					break;
				}else if(playerX+front[0].getWidth() >barrelx[i]&&playerX<barrelx[i]){
				
					playerX=barrelx[i]-front[0].getWidth();
					lefts=-lefts;
					hp-=hpLossPerHit;
					break;
				}
				}
			}
		}
	}
	
	/**
	 * Horizontal counterpart of playermapupmove. The player moves until crossing w/2, then the
	 * world scrolls while img[0] still covers the screen. After that the player moves to the
	 * screen edge, where it is clamped, reversed at half speed and damaged.
	 */
	void playermapleftmove(){
		if(!this.pause){
			if(lefts > 0){
				if(playerX+lefts <= w/2){
					playerX+=lefts;
				}else if(imgx[0]-lefts <= 0&&imgx[0]-lefts >= w-img[0].getWidth()){
					movebg(lefts,0);
				}else if(playerX+right[0].getWidth()+lefts <= w){
					playerX+=lefts;
				}else{
				playerX = w-right[0].getWidth();
				lefts = -lefts/2;
				hp -= hpLossPerHit;
			}
			}else if(lefts < 0){
				if(playerX+lefts >= w/2){
				playerX+=lefts;
				}else if(imgx[0]-lefts <= 0&&imgx[0]-lefts >= w-img[0].getWidth()){
					movebg(lefts,0);
			}else if(playerX+lefts >= 0){ 
				playerX+=lefts;
			}else{
				playerX = 0;
				lefts = -lefts/2;
				hp -= hpLossPerHit;
			}
		}
		}
	}
	/**
	 * Platform collisions. Each tile is tested for overlap now or after the vertical move. Rising
	 * into its underside snaps the player below it and sets collup; falling onto it snaps the
	 * player on top, reversing speeds above 3 with damage. Tiles in flatColLeftNum and
	 * flatColRightNum are also tested against the horizontal move and push the player out
	 * sideways.
	 */
	void flatColl(){
		boolean collsion=false;
		for(int i=0;i<flatx.length;i++){
			boolean test = collision(playerX, playerY, front[0].getWidth(), front[0].getHeight(), flatx[i], flaty[i],flat.getWidth(),flat.getHeight());
			collsion = collision(playerX, playerY+ups, front[0].getWidth(), front[0].getHeight(), flatx[i], flaty[i],flat.getWidth(),flat.getHeight());
			if((test==false&&collsion)||test){
				if(!this.pause){
				if(playerY+ups <= flaty[i]+flat.getHeight()&&playerY>=flaty[i]){
					playerY = flaty[i]+flat.getHeight();
					collup = 1;
					hp-=hpLossPerHit;
					break;
				}
				else if(playerY+front[0].getHeight() <= flaty[i]&&playerY+front[0].getHeight()+ups>=flaty[i]&&!this.pause){
					playerY = flaty[i]-front[0].getHeight();
					if(java.lang.Math.abs(ups) > 3){
						ups =- ups;
					hp-=hpLossPerHit;}
					else {
					ups =0;
					}
					break;
				}
			}
			}
		
			// Tiles in flatColLeftNum end a run that starts at x 0, so only their right side is
			// exposed; a player overlapping from that side is placed at the tile's right edge.
			for(int s = 0; s < flatColLeftNum[level].length; s++){
				if(i == flatColLeftNum[level][s]){
				boolean test1 = collision(playerX, playerY, front[0].getWidth(), right[0].getHeight(), flatx[i], flaty[i],flat.getWidth(),flat.getHeight());
				boolean test3 = collision(playerX+lefts, playerY, front[0].getWidth(), right[0].getHeight(), flatx[i], flaty[i],flat.getWidth(),flat.getHeight());
				if(test1||test3){
				if((playerX <= flatx[i]+flat.getWidth()||playerX+lefts <= flatx[i]+flat.getWidth())&&playerY < flaty[i]+flat.getHeight()&&playerY > flaty[i]-front[0].getHeight()&&playerX+front[0].getWidth()>flatx[i]+flat.getWidth()){
					if(!this.pause){
					playerX = flatx[i]+flat.getWidth();
					lefts=-lefts;
					hp-=hpLossPerHit;
					break;
					}
				}}}
			}
			
			// Tiles in flatColRightNum begin a run, so a player hitting them is placed just to
			// their left.
			for(int s = 0; s < flatColRightNum[level].length; s++){
				if(i == flatColRightNum[level][s]){
				boolean test2 = collision(playerX, playerY, front[0].getWidth(), front[0].getHeight(), flatx[i], flaty[i],flat.getWidth(),flat.getHeight());
				boolean test4 = collision(playerX+lefts, playerY, front[0].getWidth(), front[0].getHeight(), flatx[i], flaty[i],flat.getWidth(),flat.getHeight());
				if((test2||test4)&&!this.pause){
					if((playerX+right[0].getWidth() >= flatx[i]||playerX + right[0].getWidth()+lefts>=flatx[i])&&playerY < flaty[i]+flat.getHeight()&&playerY > flaty[i]-front[0].getHeight()&&playerX<flatx[i]){
					playerX = flatx[i]-front[0].getWidth();
					lefts=-lefts;
					hp-=hpLossPerHit;
					break;
				}}
				}
			}
		}

	}
	/**
	 * Tables use 3/5 of the sprite width for the test. Any overlap now or after the vertical move
	 * puts the player on the table top with 2/3 of the speed reversed, so 9 becomes -6. A
	 * remaining speed above 2 costs hp; otherwise the speed drops to 0, so landornot and winorlose
	 * see her standing.
	 */
	void tableColl(){
		for(int i=0;i<tablex.length;i++){
			boolean collsion = collision(playerX, playerY+ups, front[0].getWidth()*3/5, front[0].getHeight(), tablex[i], tabley[i],table.getWidth(),table.getHeight());
			tablecollision[i] = collision(playerX, playerY, front[0].getWidth()*3/5, front[0].getHeight(), tablex[i], tabley[i],table.getWidth(),table.getHeight());
			if((collsion&&tablecollision[i]==false)||tablecollision[i]){
			if(!this.pause){
				playerY = tabley[i]-front[0].getHeight();
				ups=-ups*2/3;
				if(java.lang.Math.abs(ups)>2){
					hp-=hpLossPerHit;
					tablecollision[i] = false;
			}else{
				ups=0;
			}
		}
		}
		}
	}
	/**
	 * Delivery check. The middle third of the player must overlap the middle third of a table
	 * while both speeds are 0. The first time this happens, the table is marked, a sound plays if
	 * sound is on, and, unless it was the last table, the banner shows until count passes 30. When
	 * every table is served, the score is added and the game moves to the win picture, or to the
	 * final screen after level 19.
	 */
	void winorlose(Canvas g){

		if (!pause)
		{	
			for(int i=0;i<goals.length;i++){
				if(goals[i]!= 1){
					boolean judge0 = collision(playerX + front[0].getWidth()/3, playerY, front[0].getWidth()/3, front[0].getHeight(), tablex[i]+table.getWidth()/3, tabley[i], table.getWidth()/3, table.getHeight());
					if(judge0&&ups == 0&&lefts==0){
						if(goals[i]==0){
							if(menuItems[2].equals("Sound On"))
								midlet.sound2.start();
							goals[i]=1;
							sendtime++;
							// sendtime counts only first arrivals, so it reaches goals.length
							// exactly when every table is marked.
							if (sendtime < goals.length)
							{
								count = 0;
								flag = 1;
							}
						}
						else
						{
							midlet.sound2.stop();
						}
					}
				}
			}
			boolean issucces = true;
			for(int k = 0; k < goals.length; k++)
			{
				if(goals[k] != 1){
					issucces = false;
					break;
				}
			}
			
			// issucces hides the banner after the final delivery.
			if (flag == 1 && count <= 30 && issucces != true)
			{
				doSetColorRgb(255, 255, 255);
				fillRect(g, 0, 0, w, 39);
				doSetColorRgb(0, 0, 0);
				drawRect(g, 0, 0, w - 1, 39);
				paintString(g, text3, w / 2, 5, fontsize2);
			}
			else if (flag == 1 && count > 30)
				flag = 0;
			if(sendtime==goals.length){
				calculateResult();
				// Level 19 is the last of the 20 layouts, so play returns to the start with the
				// menu label set back to Start Game.
				if (level >= 19)
				{
					levelchange=3;
					menuItems[0] = "Start Game";
					level = 0;
					life = 3; 
					second = 0;
					minute = 0;
					return ;
				}
				levelchange=4;
				pictureFrames=0;
			}
		}
	}
	/**
	 * Inclusive overlap test for two boxes, each given as x, y, width, height. Touching edges
	 * count: a box at x 0 with width 10 overlaps one at x 10.
	 */
	boolean collision (int x1,int y1,int w1,int h1,int x2,int y2, int w2, int h2){
		if(x1 <= x2+w2&&x2 <= x1+w1&&y1+h1 >= y2&&y2+h2>=y1){
			return true;
		}else{
			return false;}
	}
	/**
	 * Scrolls the camera by moving every world object by -x, -y, and does nothing while paused.
	 * Markers and arrows move only during the pan, the only time they are drawn.
	 */
	void movebg(int x, int y){
		if(!this.pause){
		for(int i=0;i<img.length;i++){
			imgx[i] -= x;
			imgy[i] -= y;
		}
		wmx -= x;
		wmy -= y;
		cowx -= x;
		cowy -= y;
		cow2x -= x;
		cow2y -= y;
		mainMonsterX -= x;
		mainMonsterY -= y;
		hatMonsterX -= x;
		hatMonsterY -= y;
		sadMonsterX -= x;
		sadMonsterY -= y;
		
		for(int i=0;i<flaty.length;i++){
			flatx[i] -= x;
			flaty[i] -= y;
		}
		for(int i=0;i<barrelx.length;i++){
			barrelx[i] -= x;
			barrely[i] -= y;
		}
		for(int i=0;i<sheepy.length;i++){
			sheepx[i] -= x;
			sheepy[i] -= y;
		}
		for(int i=0;i<peopley.length;i++){
			peoplex[i] -= x;
			peopley[i] -= y;
		}
		for(int i=0;i<tablex.length;i++){
			tablex[i] -= x;
			tabley[i] -= y;
			if(levelchange == 0){
				arrowx[i] -= x;
				arrowy[i] -= y;
				landherex[i] -= x;
				landherey[i] -= y;
			}
		}
	}
	}
	/**
	 * Saves the canvas state and clips to the box; restoreSetClip pops that save.
	 */
	public static void setClip(Canvas c, int x, int y, int width, int height)
	{
		c.save();
		c.clipRect(x, y, x + width, y + height);
	}
	 
	public static void restoreSetClip(Canvas c)
	{
	  c.restore();
	}
	
	public static void doSetColorRgb(int r, int g, int b)	
    {
      paint.setColor(Color.rgb(r, g, b));
    }
	
	public static void fillRect(Canvas c, int x, int y, int width, int height)
	{
		paint.setStyle(Paint.Style.FILL);
		c.drawRect(x, y, x + width, y + height, paint);
	}
	
	public static void drawRect(Canvas c, int x, int y, int width, int height)
	{
		paint.setStyle(Paint.Style.STROKE);
		c.drawRect(x, y, x + width, y + height, paint);
	}

	// align is a combination of the TOP/LEFT/RIGHT/BOTTOM/HCENTER/VCENTER anchor bits
	void drawBitmap(Canvas g, Bitmap bm, int x, int y, int align)
	{
		// Anchors not listed here, such as TOP alone, draw nothing. Example: HCENTER|VCENTER at
		// 240, 160 draws a 100 by 50 bitmap with its top-left corner at 190, 135.
		switch (align)
		{
		
			case HCENTER|VCENTER:
			{
				g.drawBitmap(bm, x- bm.getWidth()/2, y- bm.getHeight()/2, paint);
				break;
			}
			case LEFT|VCENTER:
			{
				g.drawBitmap(bm, x, y- bm.getHeight()/2, paint);
				break;
			}
			case HCENTER|TOP:
			{
				g.drawBitmap(bm, x- bm.getWidth()/2, y, paint);
				break;
			}
			case RIGHT|VCENTER:
			{
				g.drawBitmap(bm, x - bm.getWidth(), y- bm.getHeight()/2, paint);
				break;
			}
			case LEFT|TOP:
			{
				g.drawBitmap(bm, x, y, paint);
				break;
			}
			case RIGHT|TOP:
			{
				g.drawBitmap(bm, x - bm.getWidth(), y, paint);
				break;
			}
			case HCENTER|BOTTOM:
			{
				g.drawBitmap(bm, x- bm.getWidth()/2, y- bm.getHeight(), paint);
				break;
			}
			case LEFT|BOTTOM:
			{
				g.drawBitmap(bm, x, y - bm.getHeight(), paint);
				break;
			}
			case RIGHT|BOTTOM:
			{
				g.drawBitmap(bm, x - bm.getWidth(), y - bm.getHeight(), paint);
				break;
			}

		}
	}

	/**
	 * Draws one button per item, highlighting the item at index. Rows are H-2 apart, so neighbours
	 * overlap by 2 pixels, and each text baseline sits 4 pixels below its button's centre.
	 */
	public void paintMenu(Canvas g, String[] s, int index, int y)
	{
		paint.setTextAlign(Paint.Align.CENTER);
		paint.setTextSize(fontsize);
		for(int i = 0; i < s.length; i++)
		{
			if(i == index)
			{
				drawBitmap(g,btn2, w/2, y + (btn1.getHeight() - 2)*i, HCENTER | VCENTER); 
			}
			else
			{
				drawBitmap(g,btn1, w/2, y + (btn1.getHeight() - 2)*i, HCENTER | VCENTER);
			}
			
			doSetColorRgb(0,0,0);

			g.drawText(s[i], w/2, (btn1.getHeight() - 2)*i+y+4, paint);

		}
		
	}
	/**
	 * Draws the lines centred at x with spacing z, the first baseline at y + z.
	 */
	public void paintString(Canvas g, String[] s, int x, int y, int z)
	{
		paint.setTextAlign(Paint.Align.CENTER);
		for(int i = 0; i < s.length; i++)
		{
			g.drawText(s[i], x, y + i * z + z, paint);
		}
		
	}
	
	/**
	 * Local top five: topscore1 holds numbers as strings in descending order. A total above the
	 * fifth entry replaces it, and bubble sort passes move it up until a pass makes no swap. The
	 * list is then joined with | and saved. Example: 500, 400, 300, 200, 100 with 350 becomes 500,
	 * 400, 350, 300, 200.
	 */
	void checktopscore(){
		if (Integer.parseInt(midlet.topscore1[4]) < totalScore)
		{
			midlet.topscore1[4] = totalScore+"";

			for(int i=0; i<midlet.topscore1.length; i++){
				int xch1 = 0;
				for(int j=0; j<midlet.topscore1.length-i-1; j++){
					if (Integer.parseInt(midlet.topscore1[j]) < Integer.parseInt(midlet.topscore1[j+1])){
					String s1 = midlet.topscore1[j];
					midlet.topscore1[j]=midlet.topscore1[j+1];
					midlet.topscore1[j+1]=s1;    	
					xch1++;         	
					}           	
				}            
				if(xch1 == 0)
					break;     
				}
		       
			midlet.top5score="";
			for(int i=0; i<midlet.topscore1.length; i++){
				if(i<midlet.topscore1.length-1)
				midlet.top5score+=(midlet.topscore1[i]+"|");
				else
				midlet.top5score+=midlet.topscore1[i];
			}
			
			midlet.savedata();
		}
		
	}
	
	/**
	 * Draws b nested orange rectangles around a bitmap, starting 5 pixels outside its edges, each
	 * one pixel further out than the last.
	 */
	void drawoutline(Canvas g, Bitmap img, int x, int y, int b){
		doSetColorRgb(255, 196, 10);
		for(int i=0; i<b; i++){
			drawRect(g, x-5-i, y-5-i, img.getWidth()+10+i*2, img.getHeight()+10+i*2);
		}
	}
	
	/**
	 * Runs the request on a new thread so the UI thread never waits on the network; the result
	 * reaches the screen through shared fields.
	 */
	void doGetAction(int kind){	
		SendActionInfo SendActionInfo1 = new SendActionInfo(kind);
		(new Thread(SendActionInfo1)).start();
		
		}
	
	/**
	 * Chooses the request by kind. Any exception from it is swallowed, so a failed request leaves
	 * the previous scorecard in place.
	 */
	class SendActionInfo
	implements Runnable{
	private int kind;
	
	public SendActionInfo(int kind)
	{
	this.kind = kind;
	}
	public void run()
	{
	sendPostRequest();
	}
	
	public void sendPostRequest()
	{
	
	try{	
			switch(kind)
			{
				case GetScore:
					getscore();
					break;
				case SubmitScore:
					subscore();
					break;
			}
			
	}
	catch(Exception e)
	{
	}
	}

	}
	
	/**
	 * Sends the total score in a GET request, with the player's name and email from the activity
	 * as URL-encoded query parameters; the reply is not read. subst is 1 for the duration.
	 */
	public void subscore(){
		subst=1;
		String gamename = "BuxomBertha";
		String url = null;
		BufferedReader reader = null;
		try{
			 HttpClient client = new DefaultHttpClient();
		     url = "http://www.gamehouse.example/backend/scoresubmission.asp?game="+gamename+"&name="+URLEncoder.encode(midlet.name)+"&email="+URLEncoder.encode(midlet.email)+"&score="+totalScore;

		     HttpGet request = new HttpGet(url);
		        		 
		     
		    HttpResponse response=client.execute(request);
		    HttpEntity entityR=response.getEntity();
		    InputStream is=entityR.getContent();		
			reader = new BufferedReader(new InputStreamReader(is));
			client.getConnectionManager().shutdown();
		}
		catch(Exception e)
		{
		}
		finally {
			subst=0;
			if (reader != null) {
				try {
					reader.close();
				} catch (IOException ignore) {
				}
			}
		}
	}
	
	public void getscore() {
	
		subst=1;
		String url = null;
		try{
			 // Sets 30-second connect and read timeouts and turns on following redirects.
			 httpParameters = new BasicHttpParams();
			 HttpConnectionParams.setConnectionTimeout(httpParameters, 30000);
			 HttpConnectionParams.setSoTimeout(httpParameters, 30000);
			 HttpClientParams.setRedirecting ( this.httpParameters, true );
			 httpClient = new DefaultHttpClient(httpParameters);
		     
		     url = "http://www.gamehouse.example/backend/globalhighscore1.asp?game=BuxomBertha&name="+URLEncoder.encode(midlet.name)+"&email="+URLEncoder.encode(midlet.email);
		     httpGet = new HttpGet(url);
		        		 
		        HttpResponse httpResponse;
		        httpResponse = httpClient.execute(httpGet);
		        strr = "";
		        // Only an HTTP 200 reply fills the scorecard; any other status leaves GString as
		        // it was.
		        if(httpResponse.getStatusLine().getStatusCode()==200){
			        
		        	strr=EntityUtils.toString(httpResponse.getEntity());
		        	formatScore();
		        }
			}
			catch (Exception e)
			{
			  e.printStackTrace();
			}finally{
				subst=0;
			  try {
				httpClient.getConnectionManager().shutdown();
				System.gc();
			} catch (Exception e) {
				e.printStackTrace();
			}
			}
		
	}
	
	// entries are separated by "~~"; only the first ten slots are filled
	private void formatScore() {
		// Example: "a~~b~~c" stores a in slot 0 and b in slot 1; the text after the last separator
		// is not stored. The loop stops after filling slot 9.
		int i = 0; 
		try{
			
			while(strr.indexOf("~~")!= -1){
				GString[i] = strr.substring(0,strr.indexOf("~~"));
				strr = strr.substring(strr.indexOf("~~")+2);
				if(i<9){
					i++;
				}else break;
			}
		}
		catch(Exception e){
			e.printStackTrace();
		}
		
	}

}
