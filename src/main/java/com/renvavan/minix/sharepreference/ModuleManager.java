/*
 * Wraps three SharedPreferences files: one mapping numbered desktop slots to category titles, one
 * holding ordered string lists per group, and one holding the launcher version. The constructor
 * opens each file and keeps one editor per file for the object's lifetime, and every write method
 * commits at once. App-sort keys have the form millis + "___" + index, and the list methods parse
 * the index back out to order entries numerically. clear_all_SharedPreferences also clears the
 * "Is_First_Use" file held by MINIX_Launcher.
 */
package com.renvavan.minix.sharepreference;

import android.content.Context;
import android.content.SharedPreferences;

import com.renvavan.minix.MINIX_Launcher;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

public class ModuleManager {
	/**
	 * Name of the file that maps slot keys to titles.
	 */
	final String shapre_desktop_model_title="shapre_desktop_model_title";
	SharedPreferences mSharedPreferences_Desktop_model_title;
	SharedPreferences.Editor mEditor_Desktop_model_title;
	Context context;
	public static final String window_title="window";
	public static final String title_Misuc="Misuc";
	public static final String title_Social="Social";
	public static final String title_OnlineStreaming="OnlineStreaming";
	public static final String title_Videos="Videos";
	public static final String title_Screencasting="Screencasting";
	public static final String title_Internet="Internet";
	
	public static final String title_Desktop="Desktop";
	public static final String title_Games="Games";
	public static final String title_Computer="Computer";
	public static final String title_CloudStorage="CloudStorage";
	public static final String title_Market="Market";
	
	public static final String path_Desktop="/system/minix_xml/minix_Desktop.xml";
	public static final String path_Social="/system/minix_xml/minix_Social.xml";
	public static final String path_OnlineStreaming="/system/minix_xml/minix_OnlineStreaming.xml";
	public static final String path_Videos="/system/minix_xml/minix_Videos.xml";
	public static final String path_Misuc="/system/minix_xml/minix_Misuc.xml";
	
	public static final String path_Games="/system/minix_xml/minix_Games.xml";
	public static final String path_CloudStorage="/system/minix_xml/minix_CloudStorage.xml";
	public static final String path_Market="/system/minix_xml/minix_Market.xml";
	public static final String path_Computer="/system/minix_xml/minix_Computer.xml";
	
	public static final String path_Screencasting="/system/minix_xml/minix_Screencasting.xml";
	public static final String path_Internet="/system/minix_xml/minix_Internet.xml";
	/**
	 * Separator in app-sort keys: group 5, index 2 gives "5___2". Because the group prefix ends in
	 * it, "5___" never matches keys of group 55.
	 */
	public static final String shapre_tag="___";
	final String shapre_model_app_sort="shapre_model_app_sort";
	SharedPreferences mSharedPreferences_model_app_sort;
	SharedPreferences.Editor mEditor_model_app_sort;
	
	/**
	 * Prefix of title-slot keys; slot 3 is stored under "key_model_title_3".
	 */
	public static final String key_model_title_tag="key_model_title_";
    final String shapre_Launcher_version="shapre_Launcher_version";
    SharedPreferences mSharedPreferences_Launcher_version;
	SharedPreferences.Editor mEditor_Launcher_version;
    public static final String key_Launcher_version="key_Launcher_version";
	
	/**
	 * Every field the other methods use is set in init_SharedPreferences, so it runs here before
	 * any accessor can be called.
	 */
	public ModuleManager (Context context){
		this.context=context;
		init_SharedPreferences();	
	}

	/**
	 * Seeds slots 1 to 11 with default titles, but only where a slot is absent or empty, so titles
	 * saved earlier survive each construction.
	 */
	public void init_SharedPreferences(){
		mSharedPreferences_Desktop_model_title=context.getSharedPreferences(shapre_desktop_model_title, context.MODE_PRIVATE);
        mEditor_Desktop_model_title = mSharedPreferences_Desktop_model_title.edit();
        if(mSharedPreferences_Desktop_model_title.getString(key_model_title_tag+1, "").equals("")){
        	mEditor_Desktop_model_title.putString(key_model_title_tag+1, title_Videos);
        }
        if(mSharedPreferences_Desktop_model_title.getString(key_model_title_tag+2, "").equals("")){
        	mEditor_Desktop_model_title.putString(key_model_title_tag+2, title_OnlineStreaming);
        }
        if(mSharedPreferences_Desktop_model_title.getString(key_model_title_tag+3, "").equals("")){
        	mEditor_Desktop_model_title.putString(key_model_title_tag+3, title_Misuc);
        }
        if(mSharedPreferences_Desktop_model_title.getString(key_model_title_tag+4, "").equals("")){
        	mEditor_Desktop_model_title.putString(key_model_title_tag+4, title_Games);
        }
        if(mSharedPreferences_Desktop_model_title.getString(key_model_title_tag+5, "").equals("")){
        	mEditor_Desktop_model_title.putString(key_model_title_tag+5, title_Internet);
        }
        if(mSharedPreferences_Desktop_model_title.getString(key_model_title_tag+6, "").equals("")){
        	mEditor_Desktop_model_title.putString(key_model_title_tag+6, title_Social);
        }
        if(mSharedPreferences_Desktop_model_title.getString(key_model_title_tag+7, "").equals("")){
        	mEditor_Desktop_model_title.putString(key_model_title_tag+7, title_Screencasting);
        }
        if(mSharedPreferences_Desktop_model_title.getString(key_model_title_tag+8, "").equals("")){
        	mEditor_Desktop_model_title.putString(key_model_title_tag+8, title_CloudStorage);
        }
        if(mSharedPreferences_Desktop_model_title.getString(key_model_title_tag+9, "").equals("")){
        	mEditor_Desktop_model_title.putString(key_model_title_tag+9, title_Computer);
        }
        if(mSharedPreferences_Desktop_model_title.getString(key_model_title_tag+10, "").equals("")){
        	mEditor_Desktop_model_title.putString(key_model_title_tag+10, title_Market);
        }
        if(mSharedPreferences_Desktop_model_title.getString(key_model_title_tag+11, "").equals("")){
        	mEditor_Desktop_model_title.putString(key_model_title_tag+11, title_Desktop);
        }
        
        // One commit writes all seeds; when no slot needed a default, nothing new is written.
        mEditor_Desktop_model_title.commit();
        mSharedPreferences_model_app_sort=context.getSharedPreferences(shapre_model_app_sort, context.MODE_PRIVATE);
        mEditor_model_app_sort = mSharedPreferences_model_app_sort.edit();
        mSharedPreferences_Launcher_version=context.getSharedPreferences(shapre_Launcher_version, context.MODE_PRIVATE);
        mEditor_Launcher_version = mSharedPreferences_Launcher_version.edit();
	}
	/**
	 * Returns "" for a slot with no title.
	 */
	public String get_SharedPreferences_Desktop_model_title(String key){
		return mSharedPreferences_Desktop_model_title.getString(key, "");
	}
	
	public void set_SharedPreferences_Desktop_model_title(String key,String pkg){
		mEditor_Desktop_model_title.putString(key, pkg);
		mEditor_Desktop_model_title.commit();
	}
	
	/**
	 * Collects the numeric suffix of every slot key, sorts the numbers, and rebuilds the keys, so
	 * the order is numeric. For example, keys _1, _10, _2 come back as _1, _2, _10, where string
	 * order would put _10 second. A suffix that is not a whole number makes new Long throw
	 * NumberFormatException.
	 */
	public List<String> get_mSharedPreferences_Desktop_model_title_keyset(){
		
		List<Long> tmp =new ArrayList<Long>();
		Set<String> pkglist= mSharedPreferences_Desktop_model_title.getAll().keySet();
		List<String> result= new ArrayList<String>();
		for(String pkg:pkglist){
			if(pkg.startsWith(key_model_title_tag)){
				tmp.add(new Long(pkg.replace(key_model_title_tag, "")));
			} 
		}
		
		Collections.sort(tmp);
		
		for(int i=0;i<tmp.size();i++){
			result.add(key_model_title_tag+tmp.get(i));
		}
		return result;
	}
	
	public void remove_SharedPreferences_Desktop_model_title(String key){
		mEditor_Desktop_model_title.remove(key);
		mEditor_Desktop_model_title.commit();
	}
	
	/**
	 * millis and position both become the key suffix; the two methods differ only in name.
	 */
	public String get_model_title_by_millis(long millis){
		String key=ModuleManager.key_model_title_tag+millis;
		return get_SharedPreferences_Desktop_model_title(key);
	}

	public String get_model_title_by_position(long position){
		String key=ModuleManager.key_model_title_tag+position;
		return get_SharedPreferences_Desktop_model_title(key);
	}
	
	/**
	 * Replaces a group's whole list. Every key of the group is removed and committed first, then
	 * entries are written at indices 0 to size-1 in list order. An empty list leaves the group
	 * with no keys.
	 */
	public void set_SharedPreferences_model_app_sort_List(long millis,List<String> al){
		
		Set<String> pkglist= mSharedPreferences_model_app_sort.getAll().keySet();
		for(String str:pkglist){
			if(str.startsWith(millis+shapre_tag)){
				mEditor_model_app_sort.remove(str);
			}
		}
		mEditor_model_app_sort.commit();
		for(int i=0;i<al.size();i++){
			String key=millis+shapre_tag+i;
			mEditor_model_app_sort.putString(key, al.get(i));  
		}
		mEditor_model_app_sort.commit();
		
	}
	
	/**
	 * Closes gaps in a group's indices while keeping order: indices 0, 2, 5 are read in that order
	 * and rewritten as 0, 1, 2. A group with no keys is left untouched.
	 */
	public void update_model_app_sort_in_model(long millis){
		List<String> result= new ArrayList<String>();
		List<Integer> tmp =new ArrayList<Integer>();
		Set<String> pkglist= mSharedPreferences_model_app_sort.getAll().keySet();
		for(String pkg:pkglist){
			if(pkg.startsWith(millis+shapre_tag)){
				tmp.add(new Integer(pkg.replace(millis+shapre_tag, "")));
			} 
		}
		if(tmp.size()==0){
			return;
		}
		Collections.sort(tmp);
		for(int i=0;i<tmp.size();i++){
			String key=millis+shapre_tag+tmp.get(i);
			result.add(mSharedPreferences_model_app_sort.getString(key, ""));
		}
		set_SharedPreferences_model_app_sort_List(millis,result);
	}
	
	public String get_SharedPreferences_model_app_sort(String key){
		return mSharedPreferences_model_app_sort.getString(key, "");
	}
	/**
	 * Number of keys in the group, 0 when it has none.
	 */
	public int get_SharedPreferences_model_app_sort_count(long millis){
		int count=0;
		List<String> list=get_mSharedPreferences_model_app_sort_keyset(millis);
		if(list==null){
			return 0; 
		}
		for(int i=0;i<list.size();i++){
			if(list.get(i).startsWith(millis+shapre_tag)){
				count++;
			}
		}
		return count;
	}
	/**
	 * Appends after the highest index in use rather than at the entry count, so gaps stay: with
	 * indices 0 and 2, the new value goes to 3. An empty group starts at 0. The same value may be
	 * added more than once.
	 */
	public void insert_SharedPreferences_model_app_sort(long millis,String pkg){
		List<Integer> tmp =new ArrayList<Integer>();
		Set<String> pkglist= mSharedPreferences_model_app_sort.getAll().keySet();
		for(String str:pkglist){
			if(str.startsWith(millis+shapre_tag)){
				tmp.add(new Integer(str.replace(millis+shapre_tag, "")));
			} 
		}
		if(tmp.size()==0){
			String key=millis+shapre_tag+0;
			mEditor_model_app_sort.putString(key, pkg);  
			mEditor_model_app_sort.commit();
		}else{
			Collections.sort(tmp);
			int max=tmp.get(tmp.size()-1);
			String key=millis+shapre_tag+(max+1);
			mEditor_model_app_sort.putString(key, pkg);  
			mEditor_model_app_sort.commit();
		}		
	}
	
	/**
	 * Deletes every entry of the group whose value equals pkg, committing after each one, and
	 * leaves its index as a gap. update_model_app_sort_in_model renumbers the group afterwards if
	 * needed.
	 */
	public void remove_SharedPreferences_model_app_sort(long millis,String pkg){
		Set<String> pkglist= mSharedPreferences_model_app_sort.getAll().keySet();
			for(String pkg_i:pkglist){
				if(pkg_i.startsWith(millis+shapre_tag)){
					if(mSharedPreferences_model_app_sort.getString(pkg_i, "").equals(pkg)){
						mEditor_model_app_sort.remove(pkg_i);
						mEditor_model_app_sort.commit();
					}
				} 
			}
	}
	
	/**
	 * Removes one entry by its full key, such as "5___2", without renumbering the rest.
	 */
	public void remove_SharedPreferences_model_app_sort(String key){
		mEditor_model_app_sort.remove(key);
		mEditor_model_app_sort.commit();
	}
	
	/**
	 * Returns the group's keys unsorted, in the key set's iteration order.
	 */
	public List<String> get_mSharedPreferences_model_app_sort_keyset(long millis){
		Set<String> pkglist= mSharedPreferences_model_app_sort.getAll().keySet();
		List<String> result= new ArrayList<String>();
		for(String pkg:pkglist){
			if(pkg.startsWith(millis+shapre_tag)){
				result.add(pkg);
			} 
		}
		return result;
	}
	/**
	 * Returns the group's values ordered by numeric index, so index 10 follows 9; the list is
	 * empty when the group has no keys.
	 */
	public List<String> get_SharedPreferences_model_app_sort_pkgList(long millis){
		List<String> result= new ArrayList<String>();
		List<Integer> tmp =new ArrayList<Integer>();
		Set<String> pkglist= mSharedPreferences_model_app_sort.getAll().keySet();
		for(String pkg:pkglist){
			if(pkg.startsWith(millis+shapre_tag)){
				tmp.add(new Integer(pkg.replace(millis+shapre_tag, "")));
			} 
		}
		Collections.sort(tmp);
		for(int i=0;i<tmp.size();i++){
			String key=millis+shapre_tag+tmp.get(i);
			result.add(mSharedPreferences_model_app_sort.getString(key, ""));
		}
		return result;
	}
	
	/**
	 * Returns "" when no value is stored.
	 */
	public String get_SharedPreferences_Launcher_version(String key){
		return mSharedPreferences_Launcher_version.getString(key, "");
	}
	
	public void set_SharedPreferences_Launcher_version(String key,String value){
		mEditor_Launcher_version.putString(key, value);
		mEditor_Launcher_version.commit();
	}
	
	/**
	 * Empties all four files. The "Is_First_Use" file is opened here when
	 * MINIX_Launcher.sharePreference is still null, so it is cleared even before that field is
	 * set. Afterwards the default titles from init_SharedPreferences are absent until that method
	 * runs again.
	 */
	public void clear_all_SharedPreferences(){
	    if(MINIX_Launcher.sharePreference==null){
	    	MINIX_Launcher.sharePreference=context.getSharedPreferences("Is_First_Use", context.MODE_PRIVATE);
	    }
	    SharedPreferences.Editor editor = MINIX_Launcher.sharePreference.edit();//获取编辑器
	    editor.clear();
	    editor.commit();
	    mEditor_Desktop_model_title.clear();
	    mEditor_Desktop_model_title.commit();
	    mEditor_model_app_sort.clear();
	    mEditor_model_app_sort.commit();
	    mEditor_Launcher_version.clear();
	    mEditor_Launcher_version.commit();
	}
}
