package com.lansadex.portalpages.common.mediator;

import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.openfoundation.util.XPStringBuilder;
import com.lansadex.openfoundation.web.XPHttpUtility;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.portaluiinfrastructure.compoundlist.ICPListEntryIterator;
import com.lansadex.portaluiinfrastructure.compoundlist.ListEntry;
import com.lansadex.portaluiinfrastructure.friendlyurl.FriendlyURL;
import com.lansadex.portaluiinfrastructure.statichelpers.LansadexHelpers;
import com.lansadex.taskapi.portalui.TaskAPIUICommon;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.htmlconstructs.UIConstructFactory;
import com.lansadex.uiinfrastructure.statichelpers.ConfigHelper;
import com.lansadex.xpshared.htmlconstructs.PTImageType;
import com.lansadex.xpshared.htmlelements.HTMLImg;

/**
 * Turns each list entry into a template array: index 0 the label, index 1 a type-prefixed URL,
 * index 2 the image HTML. The array has three elements only when an image was built, and
 * IsImageEntry relies on that.
 */
public class CListURLTemplateMediator implements ICPListIterator
{
	private static OpenLogger log = OpenLogService.GetLogger(OpenLogService.GetComponent("Portal_Common"), "com.lansadex.portalpages.common.mediator.CListURLTemplateMediator");

	//static indices into the URL templates to find parts of entries
	public static final int TEMPLATEARR_INDEX_LABEL = 0;
	public static final int TEMPLATEARR_INDEX_URL = 1;
	/**
	 * Present only when SetListEntryImage returned non-null.
	 */
	public static final int TEMPLATEARR_INDEX_IMGURL = 2;
	
	//image space width
	public static final int IMAGE_SPACE_WIDTH = 24;
    /**
     * Spacer target used once the images already fill IMAGE_SPACE_WIDTH.
     */
    public static final int ACTIONIMAGE_SPACE_WIDTH = 30;

	private AActivitySpace m_aspace;		//current AS

	private ICPListEntryIterator m_list;

	//max length of displayed labels
	private int m_nLabelMaxLength = 20;

	// flag to show/not images
	private boolean m_bShowImages = true;
    protected String m_strImageAlign = "";
    
	//constructor
	public CListURLTemplateMediator(AActivitySpace aspace, ICPListEntryIterator list)
	{
		// The same alignment is applied to both images. Because the field is protected, a subclass
		// can replace this default.
		m_strImageAlign = "absmiddle"; //default behaviour
        m_list = list;
		m_aspace = aspace;
		list.GetIterator();
	}

	//Get a displayable title (the title is a label that was set for the entry. Like the label, the title can be set to consist
	//of html, so it must be encoded not to display html.
	public String GetEntryOrigLabel()
	{
		ListEntry entry = m_list.GetEntry();
		return XPHttpUtility.HtmlEncode(entry.GetOrigLabel());
	}

	//Get a displayable title (the title is a label that was set for the entry. Like the label, the title can be set to consist
	//of html, so it must be encoded not to display html.
	//description : this method : does not call HtmlEncode (READ NON ENCODED ORIGINAL LABEL)
	public String GetNonEncodedEntryOrigLabel()
	{
		ListEntry entry = m_list.GetEntry();
		return entry.GetOrigLabel();
	}


	//Create a URL for the current entry
	public Object GetEntry()
	{
		ListEntry entry = m_list.GetEntry();
		return GetURLFromListEntry(entry);
	}

	//Create a URL for the entry at index nIndex
	public Object GetEntryAtIndex(int nIndex)
	{
		ListEntry entry = m_list.GetEntryAtIndex(nIndex);
		return GetURLFromListEntry(entry);
	}

	public ICPListEntryIterator GetList()
	{
		return m_list;
	}

	public boolean Next()
	{
		return m_list.Next();
	}

	/**
	 * The value is stored without a check and applied to each entry when its template is built.
	 */
	public void SetLabelMaxLength(int nMax)
	{
		m_nLabelMaxLength = nMax;
	}

	/**
	 * Turning this off also makes GetImageSource return "".
	 */
	public void SetShowImages(boolean bShow)
	{
		m_bShowImages = bShow;
	}


	/*
		Create a URL for an entry that is a link to a community page.
	*/
	protected String[] CreateCommPageURLTemplate(ListEntry entry)
	{
		String label = entry.GetLabel();
		int nCommID = entry.GetCommunityID();
		int nPageID = entry.GetPageID();
		String imageString = SetListEntryImage(entry);
		// A profile ID of -1 means the entry has no profile. The number passed to UseFriendlyURLS
		// matches the one given to FriendlyURL below, so the check and the URL built always agree.
		boolean bUseFriendlyURL = !(-1 != entry.GetProfileID()) ? TaskAPIUICommon.UseFriendlyURLS(512) : TaskAPIUICommon.UseFriendlyURLS(1);
		// For example, community 5, page 7 and profile 9 give "C,5,7,9". With no profile the
		// result is "C,5,7".
		String strProfileID = (!(-1 != entry.GetProfileID()))?"":","+entry.GetProfileID();

		if(bUseFriendlyURL){
			FriendlyURL friendlyURL = null;
			// ProfileID is needed if the entry is for User Profile Pages. 
			if(-1 != entry.GetProfileID()){
				friendlyURL = new FriendlyURL(1,entry.GetProfileID());
			}else{
				friendlyURL = new FriendlyURL(512,nCommID);
			}
			// A page ID of zero or less adds no child ID, so the friendly URL stays at the
			// community.
			if(nPageID > 0){
				friendlyURL.SetChildId(nPageID);
			}
			if (null == imageString) {
                return new String[]{label, "IF,"+friendlyURL.GetFullFriendlyURL(m_aspace)};
            } else {
                return new String[]{label, "IF,"+friendlyURL.GetFullFriendlyURL(m_aspace), imageString};
            }
		}
		
		if (null == imageString) {
            return new String[]{label, "C,"+nCommID+","+nPageID+strProfileID};
        } else {
            return new String[]{label, "C,"+nCommID+","+nPageID+strProfileID, imageString};
        }
	}


	/*
		Create a URL for an entry that is a link to a site map.
	*/
	protected String[] CreateSiteMapRootURLTemplate(ListEntry entry)
	{
		String label = entry.GetLabel();
		int nCommID = entry.GetCommunityID();
		int nMode = entry.GetMode();
		boolean bIsPreview = entry.GetIsPreview();
		String imageString = SetListEntryImage(entry);
       
		if (null == imageString) {
            return new String[]{label, "SM,"+nCommID+","+nMode+","+ XPConvert.ToString(bIsPreview)};
        } else {
            return new String[]{label, "SM,"+nCommID+","+nMode+","+XPConvert.ToString(bIsPreview), imageString};
        }
	}

	/*
		Create a URL for an entry that is a link to a directory heading.
	*/
	protected String[] CreateDirPageURLTemplate(ListEntry entry)
	{
		String label = entry.GetLabel();
		int nMode = entry.GetMode();
		int nFolderID = entry.GetFolderID();
		String imageString = SetListEntryImage(entry);
		boolean bUseFriendlyURL = TaskAPIUICommon.UseFriendlyURLS(17);

		if(bUseFriendlyURL){
			FriendlyURL friendlyURL = new FriendlyURL(17,nFolderID);
			String strDirMode = "";
			// Modes 0 and 1 add nothing. Mode 2 gives "?DirMode=2" after the friendly URL.
			if(nMode > 1){
				strDirMode = "?DirMode="+ nMode;
			}			
			if (null == imageString) {
                return new String[]{label, "IF,"+friendlyURL.GetFullFriendlyURL(m_aspace)+strDirMode };
            } else {
                return new String[]{label, "IF,"+friendlyURL.GetFullFriendlyURL(m_aspace)+strDirMode, imageString};
            }		
		}

		if (null == imageString) {
            return new String[]{label, "D,"+nMode+","+nFolderID};
        } else {
            return new String[]{label, "D,"+nMode+","+nFolderID, imageString};
        }
	}

	/*
		Create a URL for an entry that is a link to a directory document.
	*/
	protected String[] CreateDocURL(ListEntry entry)
	{
		String label = entry.GetLabel();
		// The document ID is read from the page ID field.
		int nDocID = entry.GetPageID();
		String imageString = SetListEntryImage(entry);
        
		if (null == imageString) {
            return new String[]{label, "DO,"+nDocID};
        } else {
            return new String[]{label, "DO,"+nDocID, imageString};
        }        
	}

	/*
		Create a URL for an entry that is a link to an editor.
	*/
	protected String[] CreateEditorURLTemplate(ListEntry entry)
	{
		String label = entry.GetLabel();
		String editorSpace = entry.GetEditorAS();
		String control = entry.GetControl();
		String strPage = entry.GetPage();
		String strEditorType = entry.GetEditorType();
		String[] paramNames = entry.GetParamNames();
		String[] paramValues = entry.GetParamValues();
		
		XPStringBuilder buf = new XPStringBuilder(40);

		buf.Append("E,"+editorSpace);

		if (null != control)
			buf.Append(",control=" + control);
		if (null != strPage)
			buf.Append(",in_hi_page=" + strPage);
		if (null != strEditorType)
			buf.Append(",editorType=" + strEditorType);

		//set up the parameters for the editor which were gleaned from the attribute nodes under link
		if (paramNames != null)
		{
			// paramValues must hold at least as many items as paramNames, or the indexing throws.
			// A null name or value is appended as the text "null".
			for (int i = 0; i < paramNames.length; i++)
			{
				buf.Append("," + paramNames[i] + "=" + paramValues[i]);
			}
		}
        String imageString = SetListEntryImage(entry);
        if (null == imageString) {
            return new String[]{label, buf.ToString()};
        } else {
            return new String[]{label, buf.ToString(), imageString};
        }        
	}

	//Create a URL for an entry that is a link to a Full URI which is internal to the portal. The function returns an IF template.
	protected String[] CreateFullInternalURL(ListEntry entry)
	{
		String label = entry.GetLabel();
		String url = entry.GetFullURL();
		String imageString = SetListEntryImage(entry);
		
		if (null == imageString) {
            return new String[]{label, "IF,"+url};
        } else {
            return new String[]{label, "IF,"+url, imageString};
        }
	}

	//Create a URL for an entry that is a link to a Full URI.
	protected String[] CreateFullURL(ListEntry entry)
	{
		String label = entry.GetLabel();
		String url = entry.GetFullURL();
		String imageString = SetListEntryImage(entry);
		if (null == imageString) {
            return new String[]{label, "F,"+url};
        } else {
            return new String[]{label, "F,"+url, imageString};
        }
	}

	/*
		Create a URL for an entry that is a link to any AS.
		Only local activity space creation (type 0) is supported.
	*/
	protected String[] CreateGenericURL(ListEntry entry)
	{
		XPStringBuilder buf = new XPStringBuilder(40);
		
		String label = entry.GetLabel();
		String strAS =  entry.GetEditorAS();
		String [] paramNames = entry.GetParamNames();
		String [] paramValues = entry.GetParamValues();
		
		int nASType = entry.GetNewASType();
		// Only type 0 writes the "G1," prefix. Any other type logs an error and gets no prefix, so
		// the template starts with the first "&" parameter or is empty.
		if (nASType == 0) {
            buf.Append("G1," + strAS);
        } else {
            log.Error("This Activityspace creation type is currently not supported for this mediator.");
        }

		if (null != paramNames)
			{
			for (int i = 0; i < paramNames.length; i++)
			{
				// Generic parameters are joined with "&", unlike the "," used by the editor
				// template.
				buf.Append("&" + paramNames[i] + "=" + paramValues[i]);
			}
		}
		
		String imageString = SetListEntryImage(entry);
		if (null == imageString) {
		    return new String[]{label, buf.ToString()};
		} else {
		    return new String[]{label, buf.ToString(), imageString};
		    }        
	}

	/*
		Create a URL for an entry that is a link to a my page.
	*/
	protected String[] CreateMyPageURLTemplate(ListEntry entry)
	{
		String label = entry.GetLabel();
		int nPageID = entry.GetPageID();
		String imageString = SetListEntryImage(entry);
		boolean bUseFriendlyURL = TaskAPIUICommon.UseFriendlyURLS(518);

		if(bUseFriendlyURL){
			FriendlyURL friendlyURL = new FriendlyURL(518,nPageID);
			if (null == imageString) {
                return new String[]{label, "IF,"+friendlyURL.GetFullFriendlyURL(m_aspace)};
            } else {
                return new String[]{label, "IF,"+friendlyURL.GetFullFriendlyURL(m_aspace), imageString};
            }      
		}

		if (null == imageString) {
            return new String[]{label, "M,"+nPageID};
        } else {
            return new String[]{label, "M,"+nPageID, imageString};
        }  
	}

	//Create a URL for an entry that is a link to a user's prefs page
	protected String[] CreatePrefsURL(ListEntry entry)
	{

		String label = entry.GetLabel();
		String strPage = entry.GetPage();
		String imageString = SetListEntryImage(entry);
		if (null == imageString) {
            return new String[]{label, "P,"+strPage};
        } else {
            return new String[]{label, "P,"+strPage, imageString};		
        }
	}

	/*
		Create a URL template for an entry that is just a string label.
	*/
	protected String[] CreateStringLabel(ListEntry entry)
	{
		String label = entry.GetLabel();
		String imageString = SetListEntryImage(entry);
		if (null == imageString) {
            return new String[]{label};
        } else {
            // The null URL slot keeps the image at TEMPLATEARR_INDEX_IMGURL, so IsImageEntry still
            // sees three elements.
            return new String[]{label, null, imageString};		
        }
	}

	/*
		Create a URL template for an entry that is a link to a User.
	*/
	protected String[] CreateUserURL(ListEntry entry)
	{
		String label = entry.GetLabel();
		// The user ID is read from the page ID field.
		int nUserID =  entry.GetPageID();
		String imageString = SetListEntryImage(entry);
		if (null == imageString) {
            return new String[]{label, "UP,"+nUserID};
        } else {
            return new String[]{label, "UP,"+nUserID, imageString};		
        }
	}

	
	/*
		Creates the html for an image url
		return image string, empty string if no image set
	*/
	protected String GetImageString(ListEntry entry )
	{
		PTImageType image = entry.GetImage();
		PTImageType image2 = entry.GetImage2();
		String strImageAlt = entry.GetImageAltTextEncoded();
		int nTotalWidth = 0;
		HTMLImg htmlImg = null;
		String imageString = "";
		if (null != image && m_bShowImages)
		{
			try
			{
				htmlImg = (HTMLImg) UIConstructFactory.GetConstruct(image, true, m_aspace).GetHTMLElement();
				//add to current width
				nTotalWidth += XPConvert.ToInteger(htmlImg.GetWidth());
				htmlImg.SetImgBaseUrl(ConfigHelper.GetImageServerBaseURL(m_aspace));
				htmlImg.SetAlt(strImageAlt);
				//add alignment
				htmlImg.SetAlign(m_strImageAlign );
				htmlImg.SetBorder("0"); //set missing border to 0
				imageString = htmlImg.GetDisplayString();
				if (null != image2)
				{
					htmlImg = (HTMLImg) UIConstructFactory.GetConstruct(image2, true, m_aspace).GetHTMLElement();
					//add to current width
					nTotalWidth += XPConvert.ToInteger(htmlImg.GetWidth());
					htmlImg.SetImgBaseUrl(ConfigHelper.GetImageServerBaseURL(m_aspace));
					htmlImg.SetAlt(strImageAlt);
					//add alignment
					htmlImg.SetAlign(m_strImageAlign ); 
					htmlImg.SetBorder("0"); //set missing border to 0
					imageString += htmlImg.GetDisplayString();
				}

				//get remaining width and make a spacer html object
				if (nTotalWidth < IMAGE_SPACE_WIDTH)
				{
					htmlImg = LansadexHelpers.GetSpacerImage(XPConvert.ToString(IMAGE_SPACE_WIDTH - nTotalWidth), "1");
					htmlImg.SetImgBaseUrl(ConfigHelper.GetImageServerBaseURL(m_aspace));
					imageString += htmlImg.GetDisplayString();
				}
				//add a spacer for leaves
				else if (nTotalWidth >= IMAGE_SPACE_WIDTH && nTotalWidth <= ACTIONIMAGE_SPACE_WIDTH)
				{
					htmlImg = LansadexHelpers.GetSpacerImage(XPConvert.ToString(ACTIONIMAGE_SPACE_WIDTH - nTotalWidth), "1");
					htmlImg.SetImgBaseUrl(ConfigHelper.GetImageServerBaseURL(m_aspace));
					imageString += htmlImg.GetDisplayString();
				}
			}
			catch(Exception ex) {};			
		}
		return imageString;
	}

	/*
		Create the image url.  
		return empty string if no image
	*/
	public String GetImageSource()
	{
        // Only the first image is used here. Image2 is ignored.
        ListEntry entry = m_list.GetEntry();
		PTImageType image = entry.GetImage();
		String imageString = "";
        if (null != image && m_bShowImages) {
            try	{
                // The "', '" in the middle means the result is meant to sit inside single quotes,
                // where it yields two quoted arguments. For example, a base URL, "a.gif" and width
                // 16 give "<base>a.gif', '16".
                imageString = ConfigHelper.GetImageServerBaseURL(m_aspace) + image.GetFileName() + "', '" + image.GetWidth();
            }catch (Exception ex) {}
            return imageString;
        }
        return imageString;
    }
    
	/*
		Return true if this entry has an image in it. False otherwise.
        
	*/
	public boolean IsImageEntry(String entry[])
	{
		// Only three-element arrays count as image entries. Every Create method adds the image as
		// the third element.
		if(entry.length == 3)
			return true;
		return false;
	}
    
    
	/*
		Gets image saved for listentry
		return null if no image set
	*/
	protected String SetListEntryImage(ListEntry entry )
	{
		// With images switched off every template has at most two elements, and no image HTML is
		// built.
		if (!m_bShowImages)
			return null;
		PTImageType image = entry.GetImage();
		String imageString = null;
		// GetImageString returns "" rather than null. This check is what turns a missing image
		// into null for the callers.
		if (null != image)
		{
			//create imageurl by adding needed parameters
			imageString = GetImageString(entry);
		}
		return imageString;
	}

	private Object GetURLFromListEntry(ListEntry entry)
	{
		// Set before any Create method calls GetLabel, so every template uses the current maximum
		// length.
		entry.SetTruncationLength(m_nLabelMaxLength);
		String[] template = null;
		
		// entry type codes
		switch (entry.GetType())
		{
		case 100:
			template = CreateStringLabel(entry);
			break;
		case 101:
			template = CreateFullURL(entry);
			break;
		case 102:
			template = CreateCommPageURLTemplate(entry);
			break;
		case 103:
			template = CreateMyPageURLTemplate(entry);
			break;
		case 104:
			template = CreateDirPageURLTemplate(entry);
			break;
		case 105:
			template = CreateEditorURLTemplate(entry);
			break;
		case 106:
			template = CreatePrefsURL(entry);
			break;
		case 107:
			template = CreateGenericURL(entry);
			break;		
		case 108:
			template = CreateDocURL(entry);
			break;		
		case 109:
			template = CreateUserURL(entry);
			break;
		case 110:
			template = CreateSiteMapRootURLTemplate(entry);
			break;
		case 111:
			template = CreateFullInternalURL(entry);
			break;

		// An unknown type code returns a null template.
		default:
			log.Error("Entry created with unsupported link type.");
		}

		return template;
	}

}
