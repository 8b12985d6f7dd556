/*
 * Builds an admin page that shows the portal's in-memory state: the portal version, a form to
 * reload dynamic loads, application, varpack, session and persistent-session variables, the
 * session activity space cache, two memory-clearing buttons and the list of loaded page controls.
 * Init must run before Display or DisplayJavascript, because every section reads its strings,
 * sessions and caches through the owning activity space. Display stacks a banner and then the
 * content for each section. DisplayJavascript emits the client functions that the buttons' onclick
 * handlers call, and the field-name constants keep the HTML and the script in step.
 */
package com.lansadex.portalpages.admin.httpmemorydebugging;

import com.lansadex.openfoundation.internationalization.XPResourceManager;
import com.lansadex.openfoundation.util.IXPEnumerator;
import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.openfoundation.util.XPException;
import com.lansadex.openfoundation.util.XPFormat;
import com.lansadex.openfoundation.util.XPHashtable;
import com.lansadex.openfoundation.util.XPStringBuilder;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.portalpages.admin.ptutilities.diagnostic.dynamicloads.pei.PEIView;
import com.lansadex.portalpages.admin.ptutilities.diagnostic.dynamicloads.varpacks.IVarPackModelRO;
import com.lansadex.portalpages.admin.ptutilities.diagnostic.dynamicloads.varpacks.VarPackView;
import com.lansadex.server.IPTSession;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.activityspace.ASCache;
import com.lansadex.uiinfrastructure.activityspace.ASManager;
import com.lansadex.uiinfrastructure.activityspace.ASURL;
import com.lansadex.uiinfrastructure.activityspace.IModelRO;
import com.lansadex.uiinfrastructure.activityspace.IView;
import com.lansadex.uiinfrastructure.htmlconstructs.UIConstructFactory;
import com.lansadex.xpshared.htmlconstructs.PTBannerType;
import com.lansadex.xpshared.htmlconstructs.PTConstruct;
import com.lansadex.xpshared.htmlconstructs.PTStyleClass;
import com.lansadex.xpshared.htmlelements.HTMLB;
import com.lansadex.xpshared.htmlelements.HTMLBr;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;
import com.lansadex.xpshared.htmlelements.HTMLException;
import com.lansadex.xpshared.htmlelements.HTMLInput;
import com.lansadex.xpshared.htmlelements.HTMLInputTypes;
import com.lansadex.xpshared.htmlelements.HTMLScript;
import com.lansadex.xpshared.htmlelements.HTMLSpan;
import com.lansadex.xpshared.htmlelements.HTMLTable;
import com.lansadex.xpshared.htmlelements.HTMLTableCell;
import com.lansadex.xpshared.htmlelements.HTMLTableRow;

/**
 * View half of the HTTPMemoryDebug MVC pair; it renders markup and script only and keeps no state
 * beyond what Init hands it.
 */
public class HTTPMemoryDebugView implements IView
{
	private static OpenLogger log = OpenLogService.GetLogger(OpenLogService.GetComponent("Portal_Admin"),
			"com.lansadex.portalpages.admin.httpmemorydebugging.HTTPMemoryDebugView"); //$NON-NLS-1$

	/**
	 * Returned by GetName and set as the popup URL's control in DisplayJavascript, so the popup is
	 * routed back to this same MVC class.
	 */
	public static final String STR_MVC_CLASS_NAME = "HTTPMemoryDebug"; //$NON-NLS-1$
	/**
	 * Set by Init from the model argument, cast to the varpack read-only model interface; a model
	 * of another type fails that cast inside Init.
	 */
	private IVarPackModelRO m_model;
	/**
	 * Owning activity space; every builder dereferences it, so calling Display or
	 * DisplayJavascript before Init throws a NullPointerException.
	 */
	private AActivitySpace m_asOwner;
	
	public HTTPMemoryDebugView()
	{
		// do nothing
	}
	/**
	 * Returns a fresh, uninitialized instance; the caller must still call Init on it before
	 * rendering.
	 */
	public Object Create()
	{
		return new HTTPMemoryDebugView();
	}
	
	/**
	 * Each section is a banner followed by content, and the content is built inside its own
	 * try/catch so a failure is logged and the remaining sections still render. In that case the
	 * banner appears with nothing under it. Banners are built outside those guards, so an error
	 * there ends the whole method.
	 */
	public HTMLElement Display()
	{
		HTMLElement myResult = new HTMLElementCollection();

		// Only HTMLException thrown outside the per-section guards reaches the outer catch; the
		// inner catches absorb everything else.
		try
		{
			// Portal Version.
			myResult.AddInnerHTMLElement(GetHTMLForSectionBanner(m_asOwner.GetString(2151, "ptmsgs_portaladminmsgs"),
					null, // Empty sub-title string
					null) // Empty description string
					);
			// The version lookup casts the user session to IPTSession, so a session of another
			// type lands in this catch rather than failing the page.
			try
			{
				myResult.AddInnerHTMLElement(this.GetHTMLForPortalVersion());
			}
			catch (Exception e)
			{
				log.Error(e, "Error displaying portal version."); //$NON-NLS-1$
			}
			
			// Reload Dynamic Loads.
			myResult.AddInnerHTMLElement(GetHTMLForSectionBanner("Reload Dynamic Loads",
					null, // Empty sub-title string
					null) // Empty description string
					);
			// Unlike the other banners, this one and the page-control banner use literal English
			// text instead of resource strings.
			try
			{
				myResult.AddInnerHTMLElement(this.GetHTMLForReloadDynamicLoads());
			}
			catch (Exception e)
			{
				log.Error(e, "Error displaying reload dynamic loads."); //$NON-NLS-1$
			}
			
			// Application Variables.
			myResult.AddInnerHTMLElement(GetHTMLForSectionBanner(m_asOwner.GetString(1961, "ptmsgs_portaladminmsgs"),
					m_asOwner.GetString(1962, "ptmsgs_portaladminmsgs"), // Text explaining this section.
					null) // Empty description string
					);
			try
			{
				// The false argument is passed to PEIView unchanged; its meaning is defined there.
				myResult.AddInnerHTMLElement(PEIView.GetHTMLForApplicationSection(m_asOwner, false));
			}
			catch (Exception e)
			{
				log.Error(e, "Error displaying application content."); //$NON-NLS-1$
			}
	
			// VarPack Variables.
			myResult.AddInnerHTMLElement(GetHTMLForSectionBanner(m_asOwner.GetString(1963, "ptmsgs_portaladminmsgs"),
					m_asOwner.GetString(1964, "ptmsgs_portaladminmsgs"),
					null) // Empty description string
					);
			// The hidden input is added ahead of the varpack table so it sits in the same form
			// that ReloadVarPack writes to before it posts back.
			try 
			{		
				// Hidden field holding the ID of the varpack to reload on post back.
				HTMLInput myInput = new HTMLInput(HTMLInputTypes.HIDDEN_TYPE, HTMLHIDDEN_RELOAD_VARPACK_ID, ""); //$NON-NLS-1$
				myResult.AddInnerHTMLElement(myInput);

				// Leaves the hidden value empty on every render, so a reload id only reaches the
				// server when the ReloadVarPack script sets it just before posting.
				myInput.SetValue(""); //$NON-NLS-1$
				myResult.AddInnerHTMLElement(VarPackView.GetHTMLForVarPackSection(m_asOwner, true));
			}
			catch (Exception e)
			{
				log.Error(e, "Error displaying varpack content."); //$NON-NLS-1$
			}
	
			// Session Variables.
			myResult.AddInnerHTMLElement(GetHTMLForSectionBanner(m_asOwner.GetString(1965, "ptmsgs_portaladminmsgs"),
					m_asOwner.GetString(1966, "ptmsgs_portaladminmsgs"),
					null) // Empty description string
					);
			try
			{
				// false selects the ordinary sub-session; the next section passes true for the
				// persistent one.
				myResult.AddInnerHTMLElement(GetHTMLForSessionSection(false));
			}
			catch (Exception e)
			{
				log.Error(e, "Error displaying session content."); //$NON-NLS-1$
			}

			// Persistent Session Variables.
			myResult.AddInnerHTMLElement(GetHTMLForSectionBanner(m_asOwner.GetString(2697, "ptmsgs_portaladminmsgs"),
					m_asOwner.GetString(2698, "ptmsgs_portaladminmsgs"),
					null) // Empty description string
					);
			try
			{
				myResult.AddInnerHTMLElement(GetHTMLForSessionSection(true));
			}
			catch (Exception e)
			{
				log.Error(e, "Error displaying persistent session content."); //$NON-NLS-1$
			}

			// Session Activity Space Cache Section
			myResult.AddInnerHTMLElement(GetHTMLForSectionBanner(m_asOwner.GetString(1967, "ptmsgs_portaladminmsgs"),
					m_asOwner.GetString(1968, "ptmsgs_portaladminmsgs"),
					m_asOwner.GetString(2678, "ptmsgs_portaladminmsgs")) // Warning description string
					);
			try
			{
				// If the cache attribute is missing, the builder throws on the null cache; the
				// exception is logged here and the section stays empty.
				myResult.AddInnerHTMLElement(GetHTMLForASCacheSection());
			}
			catch (Exception e)
			{
				log.Error(e, "Error displaying session activity space cache content."); //$NON-NLS-1$
			}
			
			// Memory Options Section.
			myResult.AddInnerHTMLElement(GetHTMLForSectionBanner(m_asOwner.GetString(2531, "ptmsgs_portaladminmsgs"),
					m_asOwner.GetString(2532, "ptmsgs_portaladminmsgs"),
					null)  // Empty description string
					);
			try
			{
				myResult.AddInnerHTMLElement(GetHTMLForMemoryOptionsSection());
			}
			catch (Exception e)
			{
				log.Error(e, "Error displaying memory options content."); //$NON-NLS-1$
			}
			
			// List of Page Controls.
			myResult.AddInnerHTMLElement(GetHTMLForSectionBanner("List of Page Controls",
					"Here is the list of page controls loaded in memory.",
					null) // Empty description string
					);
			try
			{
				myResult.AddInnerHTMLElement(this.GetHTMLForPageControlListSection());
			}
			catch (Exception e)
			{
				log.Error(e, "Error displaying page controls content."); //$NON-NLS-1$
			}
			
			return myResult;
		}
		catch (HTMLException he)
		{
			// Wraps the HTMLException so callers receive the platform's XPException type, with the
			// original kept as its cause.
			throw new XPException("Error displaying HTTPMemoryDebugView.", he); //$NON-NLS-1$
		}
	}
	/**
	 * One-row table: a 50-character input followed by a button. The button only runs the client
	 * check and never submits the form by itself.
	 */
	private HTMLElement GetHTMLForReloadDynamicLoads()
	{
		HTMLElement myResult = new HTMLElementCollection();
		HTMLTable myTable = new HTMLTable();
		myTable.SetBorder("0"); //$NON-NLS-1$
		myTable.SetCellPadding("5"); //$NON-NLS-1$
		myTable.SetCellSpacing("0"); //$NON-NLS-1$
		myResult.AddInnerHTMLElement(myTable);

		HTMLTableRow myRow = new HTMLTableRow();
		myTable.AddInnerHTMLElement(myRow);
		HTMLTableCell myCell = new HTMLTableCell();
		myRow.AddInnerHTMLElement(myCell);
		// This name must stay equal to HTMLFILE_RELOAD_DYNAMIC_LOADS, because the generated
		// ReloadDynamicLoads script reads document.mainform.<that name>.value to decide whether to
		// post.
		HTMLInput myInput = new HTMLInput(3, "in_fi_Reload_Dynamic_Loads", ""); //$NON-NLS-1$ //$NON-NLS-2$
		myInput.SetStyleClass(PTStyleClass.FORM_INPUT_BOX_TEXT);
		myInput.SetSize(50);
		myCell.AddInnerHTMLElement(myInput);
		myCell = new HTMLTableCell();
		myRow.AddInnerHTMLElement(myCell);
		myInput = new HTMLInput(HTMLInputTypes.BUTTON_TYPE, "in_bu_Reload_Dynamic_Loads","");
		myInput.SetValue("Reload Dynamic Loads");
		myInput.SetStyleClass(PTStyleClass.FORM_EDITOR_BTN_TEXT);
		// The trailing "return false" stops the browser's default click handling, so only the
		// script decides whether a post-back happens.
		myInput.SetOnClick("ReloadDynamicLoads(); return false;"); //$NON-NLS-1$
		myCell.AddInnerHTMLElement(myInput);
		return myResult;
	}
	/**
	 * Single-cell table whose text is resource message 2150 with the session's version substituted
	 * in through XPResourceManager.FormatMessage.
	 */
	private HTMLTable GetHTMLForPortalVersion()
	{
		HTMLTable myTable = new HTMLTable();
		myTable.SetBorder("0"); //$NON-NLS-1$
		myTable.SetWidth("100%"); //$NON-NLS-1$
		myTable.SetCellPadding("5"); //$NON-NLS-1$
		myTable.SetCellSpacing("0"); //$NON-NLS-1$

		HTMLTableRow myRow = new HTMLTableRow();
		myTable.AddInnerHTMLElement(myRow);
		HTMLTableCell myCell = new HTMLTableCell();
		myRow.AddInnerHTMLElement(myCell);
		HTMLSpan mySpan = new HTMLSpan();
		myCell.AddInnerHTMLElement(mySpan);
		mySpan.SetStyleClass(PTStyleClass.OBJECT_TEXT);

		// Assumes the user session implements IPTSession; any other type throws a
		// ClassCastException, which Display catches and logs.
		String sVersion =  ((IPTSession)m_asOwner.GetUserSession()).GetVersion();
		mySpan.AddInnerHTMLString(XPResourceManager.FormatMessage( 
				m_asOwner.GetString(2150, "ptmsgs_portaladminmsgs"), 
				sVersion ));
		return myTable;
	}
	/**
	 * Always emits two line breaks and a wide banner titled _sTitle. A sub-title table follows
	 * only when _sSubTitle is non-null, and _sDescription is rendered only inside that table, so a
	 * description passed with a null sub-title is never shown. For example, the version section
	 * passes (title, null, null) and gets only the banner, while the cache section passes all
	 * three and gets the sub-title, two breaks and the description.
	 */
	private HTMLElement GetHTMLForSectionBanner(String _sTitle, String _sSubTitle, String _sDescription)
	{
		// Leading line breaks before the banner.
		HTMLElement myResult = new HTMLElementCollection();
		myResult.AddInnerHTMLElement(new HTMLBr());
		myResult.AddInnerHTMLElement(new HTMLBr());

		// Wide title banner.
		PTConstruct cTitleBanner = UIConstructFactory.GetConstruct(PTBannerType.WIDE);
		// Populate Title
		cTitleBanner.ReplaceNestedElementsWithHTMLString(PTBannerType.WIDE.TITLE_ELEMENT_NAME, _sTitle);
		
		// The banner's title slot is filled before the element is taken, so the title is included
		// in the returned markup.
		myResult.AddInnerHTMLElement(cTitleBanner.GetHTMLElement());

		// Now build the sub title and description table.
		if (null != _sSubTitle)
		{
			HTMLTable myTable = new HTMLTable();
			myResult.AddInnerHTMLElement(myTable);
			myTable.SetBorder("0"); //$NON-NLS-1$
			myTable.SetWidth("100%"); //$NON-NLS-1$
			myTable.SetCellPadding("5"); //$NON-NLS-1$
			myTable.SetCellSpacing("0"); //$NON-NLS-1$

			HTMLTableRow myRow = new HTMLTableRow();
			myTable.AddInnerHTMLElement(myRow);
			myRow.SetStyleClass(PTStyleClass.OBJECT_CONTENT_BG);
			HTMLTableCell myCell = new HTMLTableCell();
			myRow.AddInnerHTMLElement(myCell);
			HTMLSpan mySpan = new HTMLSpan();
			myCell.AddInnerHTMLElement(mySpan);
			mySpan.SetStyleClass(PTStyleClass.OBJECT_TEXT);
			mySpan.AddInnerHTMLString(_sSubTitle);
			
			// The description goes in the same span, separated from the sub-title by two line
			// breaks.
			if (null != _sDescription)
			{
				mySpan.AddInnerHTMLElement(new HTMLBr());
				mySpan.AddInnerHTMLElement(new HTMLBr());
				mySpan.AddInnerHTMLString(_sDescription);
			}
		}
		return myResult;
	}
	/**
	 * Lists every key of the shared ASManager page control table as raw text, each followed by two
	 * line breaks; an empty table yields an empty collection.
	 */
	private HTMLElement GetHTMLForPageControlListSection()
	{
		HTMLElement myResult = new HTMLElementCollection();
		HTMLBr myBr = new HTMLBr();
		XPHashtable myPageControlTable = ASManager.INSTANCE.GetPageControlTable();
		IXPEnumerator myPageControlEnumerator = myPageControlTable.GetKeys();

		while (myPageControlEnumerator.MoveNext())
		{
			// Keys are cast to String, so a non-string key throws and the whole section is skipped
			// by Display's catch.
			myResult.AddInnerHTMLString((String)myPageControlEnumerator.GetCurrent());
			myResult.AddInnerHTMLElement(myBr);
			myResult.AddInnerHTMLElement(myBr);
		}
		
		return myResult;
	}
	/**
	 * Renders a header row plus one row per key of either the persistent sub-session (true) or the
	 * ordinary sub-session (false). Each row shows a running index, the HTML-encoded key and the
	 * encoded string form of its value.
	 */
	private HTMLElement GetHTMLForSessionSection(boolean bShowPersistent)
	{
		HTMLElement myResult = new HTMLElementCollection();
		IXPEnumerator sKeys;
		if (bShowPersistent)
		{
			sKeys = m_asOwner.GetPersistentSubSession().GetKeys();
		}
		else
		{
			sKeys = m_asOwner.GetSubSession().GetKeys();
		}
		// Zero-based row counter shown in the first column; it is incremented after the try/catch,
		// so a failing key still uses up its number.
		int i = 0;
		
		//This table is for listing the variables in the session.
		HTMLTable myTable = new HTMLTable();
		myResult.AddInnerHTMLElement(myTable);
		myTable.SetBorder("0"); //$NON-NLS-1$
		myTable.SetCellPadding("5"); //$NON-NLS-1$
		myTable.SetCellSpacing("0"); //$NON-NLS-1$

		HTMLTableRow myRow = new HTMLTableRow();
		myTable.AddInnerHTMLElement(myRow);

		HTMLTableCell myCell = new HTMLTableCell();
		myCell.SetStyleClass(PTStyleClass.OBJECT_TEXT);
		myRow.AddInnerHTMLElement(myCell);
		HTMLB myBold = new HTMLB();
		myCell.AddInnerHTMLElement(myBold);
		myBold.AddInnerHTMLString(m_asOwner.GetString(1969, "ptmsgs_portaladminmsgs"));
		myCell = new HTMLTableCell();
		myCell.SetStyleClass(PTStyleClass.OBJECT_TEXT);
		myRow.AddInnerHTMLElement(myCell);
		myBold = new HTMLB();
		myCell.AddInnerHTMLElement(myBold);
		myBold.AddInnerHTMLString(m_asOwner.GetString(1970, "ptmsgs_portaladminmsgs"));
		myCell = new HTMLTableCell();
		myCell.SetStyleClass(PTStyleClass.OBJECT_TEXT);
		myRow.AddInnerHTMLElement(myCell);
		myBold = new HTMLB();
		myCell.AddInnerHTMLElement(myBold);
		myBold.AddInnerHTMLString(m_asOwner.GetString(1971, "ptmsgs_portaladminmsgs"));

		// Each key is looked up again in the same sub-session that the flag selected, so keys and
		// values always come from one store.
		while (sKeys.MoveNext())
		{
	    	try
			{
				myRow = new HTMLTableRow();
				myTable.AddInnerHTMLElement(myRow);
		
				myCell = new HTMLTableCell();
				myCell.SetStyleClass(PTStyleClass.OBJECT_TEXT);
				myRow.AddInnerHTMLElement(myCell);
				// Index column; for keys x, y, z the rows read 0, 1, 2, and if y fails, z still
				// reads 2.
				myCell.AddInnerHTMLString(XPConvert.ToString(i));
		
				myCell = new HTMLTableCell();
				myCell.SetStyleClass(PTStyleClass.OBJECT_TEXT);
				myRow.AddInnerHTMLElement(myCell);
				// Key and value are encoded before insertion, so markup characters in session data
				// display as text.
				myCell.AddInnerHTMLEncodedString((String)sKeys.GetCurrent());
		
				myCell = new HTMLTableCell();
				myCell.SetStyleClass(PTStyleClass.OBJECT_TEXT);
				myRow.AddInnerHTMLElement(myCell);
				Object oAttribute = bShowPersistent
						? m_asOwner.GetPersistentSubSession().GetAttribute((String)sKeys.GetCurrent())
						: m_asOwner.GetSubSession().GetAttribute((String)sKeys.GetCurrent());
				// A null attribute leaves the value cell empty instead of printing a null
				// placeholder.
				if (oAttribute != null)
				{
					myCell.AddInnerHTMLEncodedString(XPConvert.ToString(oAttribute));
				}
			}
	    	catch(Exception e)
			{
	    		// Unexpected.
	    		log.Error(e, "Unexpected exception when displaying session item."); //$NON-NLS-1$
			}
			// Kept outside the try so numbering stays aligned with the enumeration position even
			// when a row throws.
			i++;
		}
		return myResult;
	}
	/**
	 * Reads the ASCache stored under "SandboxASCache" in the sub-session and renders a clear
	 * button, a header row, and one row per cached space. Each row holds the space ID, its name
	 * and a nested table of its sub-spaces.
	 */
	private HTMLElement GetHTMLForASCacheSection()
	{
		HTMLElement myResult = new HTMLElementCollection();
		// A missing attribute gives a null cache, and the next line then throws; Display catches
		// that, so only this section is lost.
		ASCache myCache = (ASCache)m_asOwner.GetSubSession().GetAttribute("SandboxASCache"); //$NON-NLS-1$
		IXPEnumerator asKeys = myCache.GetKeys();

		HTMLTable myTable = new HTMLTable();
		myResult.AddInnerHTMLElement(myTable);
		myTable.SetBorder("0"); //$NON-NLS-1$
		myTable.SetCellPadding("5"); //$NON-NLS-1$
		myTable.SetCellSpacing("0"); //$NON-NLS-1$

		HTMLTableRow myRow = new HTMLTableRow();
		myTable.AddInnerHTMLElement(myRow);
		HTMLTableCell myCell = new HTMLTableCell();
		myRow.AddInnerHTMLElement(myCell);
		// The button cell spans the three data columns below it.
		myCell.SetColSpan("3"); //$NON-NLS-1$

    	HTMLInput myInput = new HTMLInput(HTMLInputTypes.BUTTON_TYPE, HTMLBUTTON_CLEAR, ""); //$NON-NLS-1$
		myInput.SetValue(m_asOwner.GetString(2149, "ptmsgs_portaladminmsgs"));
		myInput.SetStyleClass(PTStyleClass.FORM_EDITOR_BTN_TEXT);
		// Only calls the confirm script; the post-back happens on the client, and only if the user
		// accepts the dialog.
		myInput.SetOnClick("ConfirmClearCache();"); //$NON-NLS-1$
		myCell.AddInnerHTMLElement(myInput);

	    myRow = new HTMLTableRow();
		myTable.AddInnerHTMLElement(myRow);
		myCell = new HTMLTableCell();
		myCell.SetStyleClass(PTStyleClass.OBJECT_TEXT);
		myRow.AddInnerHTMLElement(myCell);
		HTMLB myBold = new HTMLB();
		myCell.AddInnerHTMLElement(myBold);
		myBold.AddInnerHTMLString(m_asOwner.GetString(1969, "ptmsgs_portaladminmsgs"));
		myCell = new HTMLTableCell();
		myCell.SetStyleClass(PTStyleClass.OBJECT_TEXT);
		myRow.AddInnerHTMLElement(myCell);
		myBold = new HTMLB();
		myCell.AddInnerHTMLElement(myBold);
		myBold.AddInnerHTMLString(m_asOwner.GetString(1972, "ptmsgs_portaladminmsgs"));
		myCell = new HTMLTableCell();
		myCell.SetStyleClass(PTStyleClass.OBJECT_TEXT);
		myRow.AddInnerHTMLElement(myCell);
		myBold = new HTMLB();
		myCell.AddInnerHTMLElement(myBold);
		myBold.AddInnerHTMLString(m_asOwner.GetString(1973, "ptmsgs_portaladminmsgs"));

		while (asKeys.MoveNext())
		{
	    	try
			{
	        	// Cache values are cast to AActivitySpace; a value of another type throws inside
	        	// the try and drops that one row after logging.
	        	AActivitySpace mySpace = (AActivitySpace)myCache.GetAttribute((String)asKeys.GetCurrent());
    	    	IXPEnumerator subASKeys = mySpace.GetSubSpacesEnumerator();

    	    	myRow = new HTMLTableRow();
    			myTable.AddInnerHTMLElement(myRow);
				myCell = new HTMLTableCell();
				myCell.SetStyleClass(PTStyleClass.OBJECT_TEXT);
				myRow.AddInnerHTMLElement(myCell);
				myCell.AddInnerHTMLString(mySpace.GetSpaceID());
				myCell.SetVAlign("top");

				myCell = new HTMLTableCell();
				myCell.SetStyleClass(PTStyleClass.OBJECT_TEXT);
				myRow.AddInnerHTMLElement(myCell);
				// A space with a sub-space key has its name wrapped in resource message 2669
				// through XPFormat; otherwise the bare name is shown.
				if (null != mySpace.GetSubSpaceKey())
				{
					Object[] args = {mySpace.GetName()};
					myCell.AddInnerHTMLEncodedString(XPFormat.Format(m_asOwner.GetString(2669, "ptmsgs_portaladminmsgs"), args));
				}
				else
				{
					myCell.AddInnerHTMLEncodedString(mySpace.GetName());
				}
				myCell.SetVAlign("top");

				myCell = new HTMLTableCell();
				myCell.SetStyleClass(PTStyleClass.OBJECT_TEXT);
				myRow.AddInnerHTMLElement(myCell);
				myCell.SetVAlign("top");

    	    	HTMLTable myNestedTable = new HTMLTable();
    			myCell.AddInnerHTMLElement(myNestedTable);
    			myNestedTable.SetBorder("0"); //$NON-NLS-1$
    			myNestedTable.SetCellPadding("5"); //$NON-NLS-1$
    			myNestedTable.SetCellSpacing("0"); //$NON-NLS-1$

    			int k;
    			// k counts the sub-spaces as they are written. It is declared outside the loop so
    			// the empty case can be detected afterwards.
    			for (k = 0; subASKeys.MoveNext(); k++)
        		{
	    	    	AActivitySpace subSpace = (AActivitySpace)subASKeys.GetCurrent();

	    	    	HTMLTableRow myNestedRow = new HTMLTableRow();
	    	    	myNestedTable.AddInnerHTMLElement(myNestedRow);
					HTMLTableCell myNestedCell = new HTMLTableCell();
					myNestedCell.SetStyleClass(PTStyleClass.OBJECT_TEXT);
					myNestedRow.AddInnerHTMLElement(myNestedCell);
					myNestedCell.AddInnerHTMLString(subSpace.GetSpaceID());
					myNestedCell = new HTMLTableCell();
					myNestedCell.SetStyleClass(PTStyleClass.OBJECT_TEXT);
					myNestedRow.AddInnerHTMLElement(myNestedCell);
					myNestedCell.AddInnerHTMLEncodedString(subSpace.GetName());
	        	}

    			// With no sub-spaces the nested table gets a single row holding message 1976; a
    			// space with two sub-spaces ends with k = 2 and gets no such row.
    			if (0 == k)
    			{
	    			HTMLTableRow myNestedRow = new HTMLTableRow();
	    			myNestedTable.AddInnerHTMLElement(myNestedRow);
					HTMLTableCell myNestedCell = new HTMLTableCell();
					myNestedCell.SetStyleClass(PTStyleClass.OBJECT_TEXT);
					myNestedRow.AddInnerHTMLElement(myNestedCell);
					myNestedCell.SetVAlign("top");
					myNestedCell.AddInnerHTMLString(m_asOwner.GetString(1976, "ptmsgs_portaladminmsgs"));
    			}
			}
	    	catch(Exception e)
			{
	    		// Unexpected.
	    		log.Error(e, "Unexpected exception when displaying cache item."); //$NON-NLS-1$
			}
		}
		return myResult;
	}
	/**
	 * One cell holding two buttons, separated by a non-breaking space. Each button opens its own
	 * confirm function, and the form is posted only if the user accepts.
	 */
	private HTMLTable GetHTMLForMemoryOptionsSection()
	{
		HTMLTable myTable = new HTMLTable();
		myTable.SetBorder("0"); //$NON-NLS-1$
		myTable.SetWidth("100%"); //$NON-NLS-1$
		myTable.SetCellPadding("5"); //$NON-NLS-1$
		myTable.SetCellSpacing("0"); //$NON-NLS-1$

		HTMLTableRow myRow = new HTMLTableRow();
		myTable.AddInnerHTMLElement(myRow);
		HTMLTableCell myCell = new HTMLTableCell();
		myRow.AddInnerHTMLElement(myCell);

    	//Buttons.
		HTMLInput myInput = new HTMLInput(HTMLInputTypes.BUTTON_TYPE, HTMLBUTTON_CLEAR_MEMORY, ""); //$NON-NLS-1$
		myInput.SetValue(m_asOwner.GetString(2534, "ptmsgs_portaladminmsgs"));
		myInput.SetStyleClass(PTStyleClass.FORM_EDITOR_BTN_TEXT);
		myInput.SetOnClick("ConfirmClearUnusedMemory();"); //$NON-NLS-1$
		myCell.AddInnerHTMLElement(myInput);

		myCell.AddInnerHTMLString("&nbsp;"); //$NON-NLS-1$

		myInput = new HTMLInput(HTMLInputTypes.BUTTON_TYPE, HTMLBUTTON_CLEAR_MEMORY_AND_CACHES, ""); //$NON-NLS-1$
		myInput.SetValue(m_asOwner.GetString(2535, "ptmsgs_portaladminmsgs"));
		myInput.SetStyleClass(PTStyleClass.FORM_EDITOR_BTN_TEXT);
		myInput.SetOnClick("ConfirmClearUnusedMemoryAndCaches();"); //$NON-NLS-1$
		myCell.AddInnerHTMLElement(myInput);

		return myTable;
	}
	
	/**
	 * Form field names shared between the generated HTML and the script from DisplayJavascript;
	 * changing one without the other breaks the link between them.
	 */
	public static final String HTMLBUTTON_RELOAD_DYNAMIC_LOADS = "in_bu_Reload_Dynamic_Loads";
	public static final String HTMLFILE_RELOAD_DYNAMIC_LOADS = "in_fi_Reload_Dynamic_Loads";
	public static final String HTMLBUTTON_CLEAR = "in_bu_Clear"; //$NON-NLS-1$
	public static final String HTMLBUTTON_CLEAR_MEMORY = "in_bu_ClearUnusedMemory"; //$NON-NLS-1$
	public static final String HTMLBUTTON_CLEAR_MEMORY_AND_CACHES = "in_bu_ClearUnusedMemoryAndCaches"; //$NON-NLS-1$
	/**
	 * Written by ReloadVarPack just before postToSelf(10); Display resets it to empty on each
	 * render.
	 */
	public static final String HTMLHIDDEN_RELOAD_VARPACK_ID = "in_hi_ReloadVarPackID"; //$NON-NLS-1$

	/**
	 * Builds one script block holding every client function the page's controls call.
	 * ReloadVarPack, ConfirmClearCache, ConfirmClearUnusedMemory,
	 * ConfirmClearUnusedMemoryAndCaches and ReloadDynamicLoads each end in postToSelf with their
	 * own numeric code, and the VarPackView popup script is added in the middle.
	 */
	public HTMLScript DisplayJavascript()
	{
		// The popup URL points at this cached activity space, display page "VarPackContent" and
		// this class's control, with in_hi_PostToSelf set to "11". VarPackView's script receives
		// it as a string.
		ASURL myPopUp = new ASURL(m_asOwner);
		myPopUp.SetLinkGetCachedSpace(m_asOwner);
		myPopUp.SetDisplayPage("VarPackContent"); //$NON-NLS-1$
		myPopUp.SetControl(HTTPMemoryDebugView.STR_MVC_CLASS_NAME);
		myPopUp.AddControlArgument("in_hi_PostToSelf", XPConvert.ToString(11)); //$NON-NLS-1$
		try
		{
			XPStringBuilder sb = new XPStringBuilder(300);
			HTMLScript myScript = new HTMLScript("text/javaScript");   //$NON-NLS-1$

			// Varpacks section.
			sb.Append("function ReloadVarPack(varPackID)\n"); //$NON-NLS-1$
			sb.Append("{\n");     //$NON-NLS-1$
			// Stores the chosen varpack id in the hidden field first, so the value travels with
			// the post-back that follows.
			sb.Append("    document.mainform." + HTMLHIDDEN_RELOAD_VARPACK_ID + ".value = varPackID;\n"); //$NON-NLS-1$ //$NON-NLS-2$
			sb.Append("    postToSelf(10);\n");   //$NON-NLS-1$
			sb.Append("}\n");       //$NON-NLS-1$
			
			// Script for displaying the varpacks in popup windows.
			sb.Append(VarPackView.GetJSForVarPackSection(myPopUp.GetURLAsString()));
			
			// Session activity space cache section.
			sb.Append("function ConfirmClearCache()\n"); //$NON-NLS-1$
			sb.Append("{\n");   //$NON-NLS-1$
			// The localized prompt is placed inside a JavaScript string literal between double
			// quotes.
			sb.Append("  if (confirm(\"" + m_asOwner.GetString(2162, "ptmsgs_portaladminmsgs") + "\"))\n"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
			sb.Append("  {\n"); //$NON-NLS-1$
			sb.Append("    postToSelf(13);\n");   //$NON-NLS-1$
	        sb.Append("  }\n");   //$NON-NLS-1$
			sb.Append("}\n");   //$NON-NLS-1$

			// Memory Options section.
			sb.Append("function ConfirmClearUnusedMemory()\n"); //$NON-NLS-1$
			sb.Append("{\n"); //$NON-NLS-1$
			sb.Append("  if (confirm(\"" + m_asOwner.GetString(2533, "ptmsgs_portaladminmsgs") + "\"))\n"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
			sb.Append("  {\n"); //$NON-NLS-1$
			sb.Append("    postToSelf(14);\n"); //$NON-NLS-1$
	        sb.Append("  }\n");   //$NON-NLS-1$
			sb.Append("}\n");   //$NON-NLS-1$
			sb.Append("function ConfirmClearUnusedMemoryAndCaches()\n"); //$NON-NLS-1$
			sb.Append("{\n"); //$NON-NLS-1$
			// Uses the same prompt, 2533, as ConfirmClearUnusedMemory; only the post-back code
			// differs (15 instead of 14).
			sb.Append("  if (confirm(\"" + m_asOwner.GetString(2533, "ptmsgs_portaladminmsgs") + "\"))\n"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
			sb.Append("  {\n"); //$NON-NLS-1$
			sb.Append("    postToSelf(15);\n"); //$NON-NLS-1$
	        sb.Append("  }\n");   //$NON-NLS-1$
			sb.Append("}\n");   //$NON-NLS-1$
			
			// Dynamic Loads section.
			sb.Append("function ReloadDynamicLoads()\n");
			sb.Append("{\n");
			// Blocks the post-back when the text field is empty: it shows alert message 2520 and
			// returns false, so postToSelf(80) runs only when the field has a value.
			sb.Append("    if (\"\" == document.mainform." + HTMLFILE_RELOAD_DYNAMIC_LOADS + ".value)\n");
			sb.Append("    {\n");
			sb.Append("        alert(\"" + m_asOwner.GetString(2520, "ptmsgs_portaladminmsgs") + "\");\n");
			sb.Append("        return false;\n");
			sb.Append("    }\n");
			sb.Append("    postToSelf(80);\n");
			sb.Append("}\n");
			
			// The whole script is added as one unencoded string, so the generated JavaScript
			// reaches the page unchanged.
			myScript.AddInnerHTMLString(sb.ToString());
			return myScript;
		}
		catch (Exception e)
		{
			// Any failure while building the script is rethrown through XPException.GetInstance,
			// so callers see one exception type.
			throw XPException.GetInstance(e);
		}
	}
	
	/**
	 * Returns the same name that DisplayJavascript sets as the popup's control.
	 */
	public String GetName()
	{
		return STR_MVC_CLASS_NAME;
	}
	
	/**
	 * Must run before any rendering; it stores the owner used by every section and casts the model
	 * to IVarPackModelRO.
	 */
	public void Init(IModelRO model, AActivitySpace parent)
	{
		m_model = (IVarPackModelRO)model;
		m_asOwner = parent;
	}
}
