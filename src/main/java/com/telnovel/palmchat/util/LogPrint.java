/*
 * Writes debug messages to the Android log at info, error and warning levels, and can append them
 * to a text file on external storage. Two static flags control output, and both start false, so
 * nothing is written until OutputLogPrint or OutputLogFile is set. The formatted overloads pass
 * their arguments through print, which fills the '%' markers, before calling Log.
 */
package com.telnovel.palmchat.util;

import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;

public class LogPrint {
	/**
	 * All three tags hold the same value, so info, error and warning lines share one tag in logcat
	 * unless one of them is reassigned.
	 */
	public static String  NoteTag = "cyNote";
	public static String  ErrTag = "cyNote";
	public static String  WarnTag = "cyNote";
	static boolean OutputLogPrint = false;
	static boolean OutputLogFile = false;
 	private static SimpleDateFormat dateFormat = new SimpleDateFormat(
 	"dd-MM-yyyy HH:mm:ss"
 );
	/**
	 * Caches the storage check: -1 means not yet checked, 1 means mounted and 0 means not mounted.
	 * An exception during the check leaves -1, so the next call tries again.
	 */
	static int m_b_check_sdcard = -1;
	/**
	 * Each '%' is replaced by the next argument's string form, and nothing after the '%' is
	 * consumed. So print("id=%d n=%", 7) gives "id=7d n=%": the d stays, and the second '%' is
	 * kept because the arguments ran out.
	 */
	private static  String  print(String format, Object ... args)
  {
    int len = args.length;
    StringBuilder sb = new StringBuilder();
    int dst_len = format.length(); 
    for( int i = 0, j = 0; i < dst_len; ++i )
    {
        char ch = format.charAt(i);
        if( ch != '%' )//如果格式字符不是"%"，则直接追加pattern的字符
        { 
            sb.append(ch);
        }
        else// 如果是"%"，则将参数内容追加到pattern中去
        {
            if( j < len )
            {
                sb.append(args[j++]);
            }
            else // 如果参数已用完，则直接追加"%"字符
            {
                sb.append(ch);
            }
        }
    }
 
    return sb.toString();
  }
	public static void printf(String format, Object ... args) 
	{
		if( OutputLogPrint )
		{
			String msg = print(format,args);
			Log.i(NoteTag, msg);
		}
		return;
    }
	public static void printf(String msg) 
	{
		if( OutputLogPrint )
		{
			Log.i(NoteTag, msg);
		}
		return;
    }
	
		public static void printE(String format, Object ... args) 
		{
			if( OutputLogPrint )
			{
				String msg = print(format,args);
				Log.e(ErrTag,msg);
			}
			return;
	    }
		public static void printE(String msg) 
		{
			if( OutputLogPrint )
			{
				Log.e(ErrTag,msg);

				
			}
			return;
	    }
		public static void printW(String format, Object ... args) 
		{
			if( OutputLogPrint )
			{
				String msg = print(format,args);
				Log.w(WarnTag, msg);
			}
			return;
	    }
		public static void printW(String msg) 
		{
			if( OutputLogPrint )
			{
				Log.w(WarnTag, msg);
			}
			return;
	    }
	
	
	
	/**
	 * Appends msg as one line to cyNote.txt in the external storage root, opening and closing the
	 * file on every call. With b_print_screen set, the message also goes through printf, which
	 * still needs OutputLogPrint.
	 */
	public static void print_file(String msg,boolean b_print_screen) 
	{

		if (OutputLogFile) {		
			
			if ( b_print_screen )
			{
				printf(msg);
			}
			if ( m_b_check_sdcard == -1 )
			{
				try {
					boolean sdCardExist = Environment.getExternalStorageState()
							.equals(android.os.Environment.MEDIA_MOUNTED);

					if (sdCardExist) {
						m_b_check_sdcard = 1;
					}
					else
					{
						m_b_check_sdcard = 0;
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

			}

			if ( m_b_check_sdcard == 1 )
			{
				
		    	String path = Environment.getExternalStorageDirectory().getPath();
		    	path += "/cyNote.txt";
		    	File log_file = new File(path);
		    	FileWriter fileWriter = null;
				try {
					// Append mode keeps earlier lines; if the file cannot be opened, the message
					// is dropped.
					fileWriter = new FileWriter(log_file,true);
				} catch (IOException e) {
					e.printStackTrace();
					return;
				}
		    	PrintWriter log = new PrintWriter(fileWriter);
		    	
				log.println(msg);
				try {
					fileWriter.flush();
				} catch (IOException e) {
					e.printStackTrace();
				}
				
				log.close();
				try {
					fileWriter.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			
				
			}
		}
	    
    }
}
