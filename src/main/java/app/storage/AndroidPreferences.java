/*
 * Presents Android SharedPreferences through the Preferences interface: reads go straight to the
 * stored values, while puts collect in one editor that is created on first use and applied on
 * flush.
 */
package app.storage;

import android.content.SharedPreferences;

import app.storage2.Preferences;

public class AndroidPreferences implements Preferences
{
	SharedPreferences prefs;
	SharedPreferences.Editor editor;

	public AndroidPreferences(SharedPreferences prefs){
		this.prefs = prefs;
	}

	/**
	 * Lazily creates the editor, so all puts before a flush share a single edit.
	 */
	private void ensureEditor(){
		if(editor == null)
			editor = prefs.edit();
	}

	@Override
	public long getLong(String key, long defaultValue){
		return prefs.getLong(key, defaultValue);
	}

	@Override
	public boolean getBoolean(String key, boolean defaultValue)
	{
		return prefs.getBoolean(key, defaultValue);
	}

	@Override
	public Preferences putLong(String key, long value){
		ensureEditor();
		editor.putLong(key, value);
		// Returning this lets puts be chained.
		return this;
	}

	@Override
	public Preferences putBoolean(String key, boolean value){
		ensureEditor();
		editor.putBoolean(key, value);
		return this;
	}

	@Override
	public void flush(){
		if(editor != null)
		{
			editor.apply();
			editor = null;
		}
	}
}
