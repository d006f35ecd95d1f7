/*
 * Directory and size helpers for a file cache. They delete a directory's top-level files outright
 * or by age, sum sizes recursively, convert byte counts to units, and trim a directory by deleting
 * its oldest entries. cleanPhotoCache ties getFileSize and deleteFileBasedModified together using
 * the two limits below.
 */
package cn.mibetia.common.util;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

public class FileUtil {
    /**
     * When a directory reaches 50 MB (52428800 bytes), cleanPhotoCache trims it back towards 30 MB
     * (31457280 bytes).
     */
    private static long DIR_MAX_SIZE = 50*1024*1024;
    private static long DIR_KEEP_SIZE = 30*1024*1024;
    /*
     * 删除指定目录下面的文件
     */
    public static void deleteDirFile(File file){
        // Only files directly inside are deleted. Subdirectories and the directory itself stay,
        // and an argument that is not a directory is ignored.
        if (file.isDirectory()) {
            File[] childFile = file.listFiles();
            if (childFile == null || childFile.length == 0) {
                return;
            }
            for (File f : childFile) {
            	if(f.isFile()){
                   f.delete();
            	}
            }
        }
    }
    
    /*
     * 获取文件大小
     */
    public static long getFileSize(File file){
    	long size = 0;
        // A directory's size is the sum over its files and subdirectories, found recursively; a
        // plain file returns its own length, and an empty or unlistable directory counts as 0.
        if (file.isDirectory()) {
            File[] childFile = file.listFiles();
            if (childFile == null || childFile.length == 0) {
                return size;
            }
            for (File f : childFile) {
            	if(f.isFile()){
            		  size += f.length();
            	  }else if(f.isDirectory()){
            		  size += getFileSize(f);
				}
            }
        }else{
        	  size = file.length();
        }
        return size;
    }
    
     /*
      * 删除指定目录下面几天之前的文件
      *  参数:days --间隔多少天
      */
    public static void deleteFileDaysAgo(File file,int days){
        if (file.isDirectory()) {
            File[] childFile = file.listFiles();
            // The 24L forces long arithmetic, so large day counts do not overflow int; 7 days
            // gives 604800000 ms. Files modified before now minus that span are deleted, and
            // subdirectories are skipped.
            long length = days*24L*60*60*1000;
            Date date = new Date();
			final long deleteDate = date.getTime() - length;
			if (childFile == null || childFile.length == 0) {
				return;
			}
			for (File f : childFile) {
				if (f.isFile()&& f.lastModified() < deleteDate) {
					f.delete();
				}
			}
        }
    }
    
    public static boolean fileIsExist(File file){
    	return file.exists();
    }
  
    public static int getCurrentDay(){
         Date date = new Date();
         // Date.getDate gives the day of the month, from 1 to 31, in the default time zone.
         return date.getDate();
    }
    
    /*
     * byte转化成kb
     */
    public static float bytes2Kbytes(long bytes){
    	// Uses 1024-based units, so 2048 bytes gives 2.0.
    	return bytes/1024.0f;
    }
    /*
     * KB 转化成MB
     */
    public static float Kbtyes2Mbytes(float Kbytes){
    	return Kbytes/1024;
    }
    /*
     * byte转化成 MB
     * 该函数可有上面两个函数合二为一
     */
    public static float bytes2Mbytes(long bytes){
    	return Kbtyes2Mbytes(bytes2Kbytes(bytes));
    }
    
    public static void deleteFileBasedModified(File file, long deleteSize){
    	  if (file.isDirectory()) {
	            // Entries are sorted by lastModified in ascending order, so the oldest go first.
	            // Each entry's length is added before it is deleted, and the loop stops once the
	            // total reaches deleteSize.
	            File[] childFile = file.listFiles();
	            List <File>fileList = new ArrayList <File>();
	            for (File f: childFile) 
	            	 fileList.add(f);
                    // 按修改时间从旧到新排序
                    Collections.sort(fileList,new Comparator<File>(){
				    
				    public int compare(File file1, File file2) {
						return Long.compare(file1.lastModified(), file2.lastModified());
				    }

				   });
				
	            	long currentDeleteSize = 0;
	                  for(File f:fileList){
	                	   currentDeleteSize+=f.length();
	                	   f.delete();
	                	   if(currentDeleteSize>=deleteSize)
	                		   break;
	                   }
    	  }
    }
    
    /*
     * 清除缓存大小，当缓存大小超过50M时，保留最新的30M数据
     */
    public static void cleanPhotoCache(File file) {
		// For example, 60 MB in total triggers deletion of at least 30 MB (60 - 30) of the oldest
		// entries, leaving about 30 MB; below 50 MB nothing is deleted.
		long totalSize = getFileSize(file);
		if (totalSize >= DIR_MAX_SIZE) {
			   deleteFileBasedModified(file, totalSize - DIR_KEEP_SIZE);
		}
	}
    
       public static String getAppsizeString(long size) {

		String[] units = { "b", "kb", "M", "G", "T" };
		String result = "";

		// Below 1024 the raw count is returned with "b". Otherwise the value is divided by 1024
		// until it drops below 1024 or reaches T, then formatted with two decimals. For example,
		// 1536 gives 1.50kb and 5242880 gives 5.00M.
		if (size < 1024) {
			result = size + units[0];
		} else {
			float fsize = size / 1024f;
			DecimalFormat fnum = new DecimalFormat("##0.00");
			if (fsize < 1024) {
				result = fnum.format(fsize) + units[1];
			} else if ((fsize = fsize / 1024) < 1024) {
				result = fnum.format(fsize) + units[2];
			} else if ((fsize = fsize / 1024) < 1024) {
				result = fnum.format(fsize) + units[3];
			} else {
				float size1 = fsize / 1024;
				result = fnum.format(size1) + units[4];
			}
		}
		return result;
	}
}
