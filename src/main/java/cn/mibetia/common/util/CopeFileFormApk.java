/*
 * Copies a raw resource or an asset into a file at a given path. Both public entry points open an
 * input stream and pass it to CopyFile, which writes it out in 1 KB chunks. Errors are printed and
 * swallowed, so callers get no sign of failure.
 */
package cn.mibetia.common.util;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class CopeFileFormApk {

	public static void CopyFileFromRaw(Context context,int zipiId,String filePath) {
		try {
			InputStream ins = context.getResources().openRawResource(zipiId);
			CopyFile(context,ins,filePath);
			// CopyFile catches its own IOExceptions, so this close is reached unless opening the
			// resource throws.
			ins.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	 }

	public static void CopyFileFromAssets(Context context,String assetsFilePath,String targetFilePath) {
		    AssetManager asseets= context.getAssets();
		    InputStream is = null;
			try {
			     is = asseets.open(assetsFilePath);
			     CopyFile(context,is,targetFilePath);
			} catch (Exception e) {
				e.printStackTrace();
			}finally{
				// 只关闭打开的流, 应用共享的AssetManager不能关闭
				if (is != null) {
					try {
						is.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
	 }
	 private static void CopyFile(Context context, InputStream inputstream , String filePath){
         OutputStream fileOutputStream = null;
         try {
        	 System.out.println("filePath: "+filePath);
        	 // Parent directories are not created; if they are absent, createNewFile throws an
        	 // IOException that is caught below.
        	 File file = new File(filePath);
        	 
        	 if(!file.exists())
        	 {
        		file.createNewFile(); 
        	 }

             // Opening FileOutputStream truncates an existing file, so each copy replaces the
             // previous content.
             fileOutputStream = new FileOutputStream(file);
	         byte[] buf = new byte[1024];
	         int len;
	         // The loop ends when read returns -1 at the end of the stream.
	         while ((len=inputstream.read(buf))>0){
	        	 fileOutputStream.write(buf, 0, len);
	         }
         } catch (IOException e) {
        	 System.out.println("copy "+filePath +" error !");
			e.printStackTrace();
		}finally{
			// Only the output stream is closed here; each caller closes the input stream it
			// opened.
			if (fileOutputStream != null) {
				try {
					fileOutputStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		
	 }

}
