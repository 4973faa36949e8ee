/*
 * A screen with no content that prepares keyboard data and finishes right away. onCreate resets
 * Utils.dictionaryisLoad, marks the start as coming from boot, reloads the static values and
 * schedules the notification alarm. It then adds words from contact display names and the user
 * dictionary to Utils.SuggestionWords on the main thread, and starts DictionaryLoad to append each
 * line of wordlist.txt in the background. When DictionaryLoad finishes, it sets dictionaryisLoad
 * and removes duplicates through a HashSet. initImageLoader is a separate static setup helper.
 */
package com.brarerio.keyboardfriends;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.provider.UserDictionary;
import android.util.Log;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Calendar;
import java.util.HashSet;
import java.util.Set;

public class StartBootActivity extends Activity {

	/**
	 * Assigned in onCreate.
	 */
	public static StartBootActivity act;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Utils.dictionaryisLoad=false;
		// NotificationSet schedules an alarm only while this flag is true, and resets it once it
		// does.
		Utils.isComeFromBootingActivity = true;
		Utils.setStaticVariables(getApplicationContext());

		NotificationSet();
		act=this;
		 
	        // Errors from reading contacts or dictionary words, or from starting the task, are
	        // swallowed; finish runs either way.
	        try
	        {
	        	getMobileData();
	        	DictionaryLoad load	= new DictionaryLoad();
	        	load.execute("load");

			} 
			catch (Exception e) 
			{
			}
	      
	        
	        // The AsyncTask keeps running after finish, and its onPostExecute still runs on the
	        // main thread.
	        finish();
	}
	
	public void getMobileData()
	{
	try
	{
	  ContentResolver cr = getContentResolver();

      Cursor cur = cr.query(ContactsContract.Contacts.CONTENT_URI, null, null, null, null);

      if (cur.getCount() > 0)
      {
    	  
          while (cur.moveToNext())
          
          {
              String name = cur.getString(cur.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
              
        	     // Names are split on single spaces, so "Ann Lee" adds "Ann" and "Lee" as separate
        	     // words; two adjacent spaces produce an empty piece.
        	     if(name.contains(" "))
        	     {
        	      String[] splitdata=name.split(" ");
        	      for (int i = 0; i < splitdata.length; i++)
        	      {	
						// Each piece is added only if not already present.
						if(!Utils.SuggestionWords.contains(splitdata[i]))
					 		{
					 			Utils.SuggestionWords.add(splitdata[i]);
					 		}
					}
        	      }
        	     else
        	     {
        	    	 
        	    	 if(!Utils.SuggestionWords.contains(name))
				 		{
				 			Utils.SuggestionWords.add(name);
				 		}
        	     }
        	
          } 
      
      } 
      cur.close();
      
	  }
	
      catch (Exception e)
      {
	}
      
      // This is in its own try block, so a failure while reading contacts does not stop the
      // user-dictionary words from being read.
      try
      {
		Uri dic = UserDictionary.Words.CONTENT_URI; 
	    Cursor cursor = getContentResolver().query(dic, null, null, null, null);
	    while (cursor.moveToNext()) 
	    {
	    	// "word" is the column UserDictionary.Words.WORD; multi-word entries are split the
	    	// same way as contact names.
	    	String word = cursor.getString(cursor.getColumnIndex("word"));
	    	
	    	     if(word.contains(" "))
        	     {
        	      String[] splitdata=word.split(" ");
        	      for (int i = 0; i < splitdata.length; i++)
        	      {	
						if(!Utils.SuggestionWords.contains(splitdata[i]))
					 		{
					 			Utils.SuggestionWords.add(splitdata[i]);
					 		}
					}
        	      }
        	     else
        	     {
        	    	 
        	    	 if(!Utils.SuggestionWords.contains(word))
				 		{
				 			Utils.SuggestionWords.add(word);
				 		}
        	     }
    	    
          
    	   }
	    cursor.close();
      }
      catch (Exception e) 
      {
		
	}
	}
	/**
	 * Runs on the AsyncTask thread and appends every line without a duplicate check; duplicates
	 * are removed later in onPostExecute. On an IOException, lines read before the failure stay in
	 * the list.
	 */
	public void AddDictionaryWord()
	{
		try {  
            InputStream is= getAssets().open("wordlist.txt");  
            BufferedReader reader = new BufferedReader(new InputStreamReader(is));  

            String line = null;  
            while ((line = reader.readLine()) != null) 
            {  
               
            	Utils.SuggestionWords.add(line);
            	
            } 
           
            reader.close();  
        } catch(IOException ioe) {}  
        
	}
    private class DictionaryLoad extends AsyncTask<String, String, String> 
	{
		/**
		 * Returned unchanged; onPostExecute ignores it.
		 */
		private String resp = "load";
		@Override
		protected String doInBackground(String... params) 
		{
					AddDictionaryWord();
		     return resp;
		}
		 @Override
		 protected void onPostExecute(String result) 
		 {
			 // The flag and the deduplication happen in one main-thread callback, so main-thread
			 // readers see both changes together.
			 Utils.dictionaryisLoad=true;
			 
			 // remove duplicate suggestion words
			 Set<String> hs = new HashSet<>();
			 hs.addAll(Utils.SuggestionWords);
			 Utils.SuggestionWords.clear();
			 Utils.SuggestionWords.addAll(hs);
		 }
		 @Override
		 protected void onPreExecute(){}

		 @Override
		 protected void onProgressUpdate(String... text) 
		 {
			
		 }
	} 
    @Override
    protected void onPause() {
    	super.onPause();
    	 // Zero animation ids disable the transition animations here and in onResume.
    	 overridePendingTransition(0, 0);
    }
    @Override
    protected void onResume() {
    	super.onResume();
    	 overridePendingTransition(0, 0);
    }
    /**
     * ImageLoader must be given a configuration this way before it is used. Threads run at
     * NORM_PRIORITY - 2, which is 3, and only one size of each image is kept in memory. Disk cache
     * file names come from an MD5 hash of the URI, and LIFO order loads the newest requests first.
     */
    public static void initImageLoader(Context context) {
    	 ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
         .threadPriority(Thread.NORM_PRIORITY - 2)
         .denyCacheImageMultipleSizesInMemory()
         .discCacheFileNameGenerator(new Md5FileNameGenerator())
         .tasksProcessingOrder(QueueProcessingType.LIFO)
         .build();
        // Initialize ImageLoader with configuration.
        ImageLoader.getInstance().init(config);
    }
   
    private void NotificationSet() 
	{

	
		
		
		Log.v("SetAlaram", "Set notification");

		// Nothing is scheduled unless a photo is set; fiveminNofication then selects between the
		// two scheduling branches.
		if (Utils.isPhotoSet)
		{

			if (Utils.fiveminNofication)
			{

				if (Utils.isComeFromBootingActivity) 
				{
					Utils.isComeFromBootingActivity = false;
					Log.v("FiveMin", "Set notification");

					Intent notificationIntent = new Intent(
							getApplicationContext(),
							ShowNotification.class);
					// The same service intent and request code 0 as in ShowNotification, so the
					// cancel replaces any alarm set there.
					PendingIntent contentIntent = PendingIntent
							.getService(getApplicationContext(),
									0, notificationIntent,
									PendingIntent.FLAG_CANCEL_CURRENT);

					AlarmManager am = (AlarmManager) getSystemService(ALARM_SERVICE);
					am.cancel(contentIntent);
					// The same Utils value serves as both the first trigger time and the repeat
					// interval.
					am.setRepeating(
							AlarmManager.RTC_WAKEUP,
							Utils.iferaseNoficationThenCallMilliSecond,
							Utils.iferaseNoficationThenCallMilliSecond,
							contentIntent);
				}
			} 
			else
			{
				Log.v("SevenDay", "Set notification");
				if (Utils.isComeFromBootingActivity)
				{
					Utils.isComeFromBootingActivity = false;
					Intent notificationIntent = new Intent(
							getApplicationContext(),
							ShowNotification.class);
					PendingIntent contentIntent = PendingIntent
							.getService(getApplicationContext(),
									0, notificationIntent,
									PendingIntent.FLAG_CANCEL_CURRENT);

					AlarmManager am = (AlarmManager) getSystemService(ALARM_SERVICE);
					am.cancel(contentIntent);
					// The date comes from afterthisdayShowNotificationForPotrait plus
					// sevendayMillisecond, and the time of day is replaced. For example, a sum
					// landing at 15:42 on day D, with hour 10, minute 0 and second 0, gives a
					// first alarm at 10:00:00 on day D, earlier than the sum. A trigger time
					// already past fires promptly, then repeats daily.
					Calendar calendar = Calendar.getInstance();

					calendar.setTimeInMillis(
							(Utils.afterthisdayShowNotificationForPotrait + Utils.sevendayMillisecond));
					calendar.set(Calendar.HOUR_OF_DAY,
							Utils.HourNotification);
					calendar.set(Calendar.MINUTE,
							Utils.MinuteNotification);
					calendar.set(Calendar.SECOND,
							Utils.SecondNotification);

					am.setRepeating(AlarmManager.RTC_WAKEUP,
							calendar.getTimeInMillis(),
							(AlarmManager.INTERVAL_DAY), contentIntent);

				} 
			}
		}
	}
}
