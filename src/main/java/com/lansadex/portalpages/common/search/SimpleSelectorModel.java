/*
 * Holds the state of a single-choice pull-down: the option labels, the index of the chosen option,
 * and the title, prompt and form element name used when rendering. InitializePlugIn must run
 * first, since it supplies the element name that SaveSection reads and the options that
 * SetSelectionFromFormData matches against. The selection can then change either by index from the
 * posted form or by label from a request field.
 */
package com.lansadex.portalpages.common.search;

import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.openfoundation.util.XPException;
import com.lansadex.openfoundation.util.XPHashtable;
import com.lansadex.uiinfrastructure.editor.EditorHelperModel;

public class SimpleSelectorModel extends EditorHelperModel implements ISimpleSelectorModelRO 
{
	public static final String STR_MVC_CLASS_NAME = "SimpleSelector";
	private String _elementName;
	private String _promptText;
	private String _title;
	private String[] _possibleSelections;
	private int _currentSelection;

	public Object Create()
	{
		return new SimpleSelectorModel();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.lansadex.portalpages.common.search.ISimpleSelectorModelRO#GetCurrentSelection()
	 */
	public int GetCurrentSelection()
	{
		return _currentSelection;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.lansadex.portalpages.common.search.ISimpleSelectorModelRO#GetElementName()
	 */
	public String GetElementName()
	{
		return _elementName;
	}

	public String GetName()
	{
		return STR_MVC_CLASS_NAME;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.lansadex.portalpages.common.search.ISimpleSelectorModelRO#GetPossibleSelections
	 * ()
	 */
	public String[] GetPossibleSelections()
	{
		return _possibleSelections;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.lansadex.portalpages.common.search.ISimpleSelectorModelRO#GetPromptText()
	 */
	public String GetPromptText()
	{
		return _promptText;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.lansadex.portalpages.common.search.ISimpleSelectorModelRO#GetTitle()
	 */
	public String GetTitle()
	{
		return _title;
	}

	public void InitializePlugIn(String[] possibleSelections, int initialSelection, String title, 
			String promptText, String elementName)
	{
		_possibleSelections = possibleSelections;
		// The initial index is stored unchecked, so a value outside the options simply leaves no
		// option marked selected in the view.
		_currentSelection = initialSelection;
		_title = title;
		_promptText = promptText;
		_elementName = elementName;
	}

	public int SaveSection(XPHashtable formData)
	{
		// The view posts each option's index as its value, so the posted string is parsed back
		// into an index. A missing field leaves the selection unchanged, and a non-numeric value
		// is rethrown as XPException.
		String data[] = (String[]) formData.GetElement(_elementName);
		if (null != data && data.length > 0)
			try
			{
				_currentSelection = XPConvert.ToInteger(data[0]);
			}
			catch (Exception e)
			{
				throw XPException.GetInstance(e);
			}
		return 1;
	}
	
	public void SetSelectionFromFormData(XPHashtable formData)
	{
		if ( _possibleSelections == null || _possibleSelections.length == 0 || formData == null)
			return;
		
		// Matches the request value by label, not by index. For example, with options ["A","B"]
		// the value "B" selects index 1. The first matching label wins, and no match leaves the
		// selection unchanged.
		String data[] = (String[]) formData.GetElement("in_hi_req_page");
		if (null != data && data.length > 0)
		{
			try {
				for (int i = 0; i < _possibleSelections.length; i++)
					if (_possibleSelections[i].equals(data[0]))
					{
						_currentSelection = i;
						return;
					}
			} catch (Exception e) {
				return;
			}
		}
	}
}
