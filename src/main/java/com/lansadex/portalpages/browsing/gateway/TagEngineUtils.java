/*
 * Decides whether a page's tag markup needs CSAPI while not being hosted. It scans the fragments
 * for an autojstransform tag and for a displaymode tag whose mode attribute is Hosted. Two
 * overloads run the same scan: one over fragment objects, and one over the array layout where row
 * 0 holds fragment types and row 1 their values.
 */
package com.lansadex.portalpages.browsing.gateway;

import com.lansadex.openfoundation.util.XPArrayList;
import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.openfoundation.util.XPStringUtility;
import com.lansadex.portaluiinfrastructure.tags.xml.IMarkupFragment;
import com.lansadex.portaluiinfrastructure.tags.xml.IXMLFragment;

public class TagEngineUtils 
{
	public TagEngineUtils()
	{	
	}
	
	public boolean NeedsCSAPIinNonHostedPage(XPArrayList _markupList)
	{
		boolean bHostedMode = false;
		boolean bNeedsCSAPI = false;
		
		for(int i =0; i < _markupList.GetSize(); i++)
		{
			IMarkupFragment fragment = (IMarkupFragment)_markupList.GetElement(i);
			// fragment type 2: XML fragment
			if(fragment.GetFragmentType() == 2)
			{
				if(TagConstants.DISPLAY_MODE_TAG_FULL_NAME.equals(fragment.GetXMLFragment().GetName(0)))
				{
					// Each displaymode tag overwrites the flag, so the last one wins. Example:
					// Hosted, then mode Other, then autojstransform gives true; Hosted then
					// autojstransform gives false.
					bHostedMode = IsHostedModeTag(fragment.GetXMLFragment());
				}
				else if("standard.autojstransform".equals(fragment.GetXMLFragment().GetName(0)))
				{
					bNeedsCSAPI = true;
				}
			}
		}	
		
		return !bHostedMode && bNeedsCSAPI;	
	}
	
	public boolean NeedsCSAPIinNonHostedPage(Object[][] _objArrMarkup)
	{
		boolean bHostedMode = false;
		boolean bNeedsCSAPI = false;
		
		for(int i = 0; i < _objArrMarkup[0].length; i++)
		{
			int nFragmentType = XPConvert.ToInteger(_objArrMarkup[0][i]);

			if(nFragmentType == 2)
			{
				// An XML fragment value is itself an array: row 0 holds row types, row 1 holds
				// names with the tag name in column 0, and row 2 holds values.
				Object[][] arrXML = (Object[][])_objArrMarkup[1][i];
				String strName = XPConvert.ToString(arrXML[1][0]);
				
				if(TagConstants.DISPLAY_MODE_TAG_FULL_NAME.equals(strName))
				{
					bHostedMode = IsHostedModeTag(arrXML);
				}
				else if("standard.autojstransform".equals(strName))
				{
					bNeedsCSAPI = true;
				}
			}
		}	
		
		return !bHostedMode && bNeedsCSAPI;	
	}
	
	public boolean IsHostedModeTag(IXMLFragment _tag)
	{
		for(int i =0; i < _tag.GetNumberOfRows(); i++)
		{
			// row type 3: attribute
			if(_tag.GetType(i) == 3)
			{
				// Name and value are trimmed and compared case-insensitively, so a mode value of "
				// HOSTED " also counts as hosted.
				if(XPStringUtility.EqualsIgnoreCase(_tag.GetName(i).trim(),TagConstants.DISPLAY_MODE_TAG_MODE_ATTRIBUTE)
				 && XPStringUtility.EqualsIgnoreCase(XPConvert.ToString(_tag.GetValue(i)).trim(),TagConstants.DISPLAY_MODE_ATTRIBUTE_HOSTED_VALUE))
				{
					return true;
				}
			}
		}
		
		return false;
	}
	
	public boolean IsHostedModeTag(Object[][] _arrXML)
	{
		for(int i = 0; i < _arrXML[0].length; i++)
		{
			if(XPConvert.ToInteger(_arrXML[0][i]) == 3)
			{
				if(XPStringUtility.EqualsIgnoreCase(XPConvert.ToString(_arrXML[1][i]).trim(),TagConstants.DISPLAY_MODE_TAG_MODE_ATTRIBUTE)
				 && XPStringUtility.EqualsIgnoreCase(XPConvert.ToString(_arrXML[2][i]).trim(),TagConstants.DISPLAY_MODE_ATTRIBUTE_HOSTED_VALUE))
				{
					return true;
				}
			}
		}
		
		return false;
	}

}
