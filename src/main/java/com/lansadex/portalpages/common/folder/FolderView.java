/*
 * Renders the current folder's subfolders as an HTML grid for a portal page. Init must run before
 * Display, because Display uses the stored model, owning space and folder helper. Display may
 * first add a folder banner with a go-up link. It then adds either a localized empty message or a
 * table whose cells the helper fills, each call returning the next query index. An HTML error is
 * logged, and whatever was built up to that point is returned.
 */
package com.lansadex.portalpages.common.folder;

import com.lansadex.openfoundation.internationalization.XPResourceManager;
import com.lansadex.openfoundation.web.XPHttpUtility;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.activityspace.IModelRO;
import com.lansadex.uiinfrastructure.activityspace.IView;
import com.lansadex.uiinfrastructure.editor.EditorView;
import com.lansadex.uiinfrastructure.htmlconstructs.UIConstructFactory;
import com.lansadex.xpshared.htmlconstructs.ConstructFactory;
import com.lansadex.xpshared.htmlconstructs.ElementName;
import com.lansadex.xpshared.htmlconstructs.PTBannerType;
import com.lansadex.xpshared.htmlconstructs.PTButtonType;
import com.lansadex.xpshared.htmlconstructs.PTConstruct;
import com.lansadex.xpshared.htmlconstructs.PTStyleClass;
import com.lansadex.xpshared.htmlelements.HTMLAnchor;
import com.lansadex.xpshared.htmlelements.HTMLBr;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;
import com.lansadex.xpshared.htmlelements.HTMLException;
import com.lansadex.xpshared.htmlelements.HTMLScript;
import com.lansadex.xpshared.htmlelements.HTMLSpan;
import com.lansadex.xpshared.htmlelements.HTMLTable;
import com.lansadex.xpshared.htmlelements.HTMLTableCell;
import com.lansadex.xpshared.htmlelements.HTMLTableRow;

public class FolderView implements IView
{
    private static OpenLogger log = OpenLogService.GetLogger(OpenLogService.GetComponent("Portal_Common"), FolderView.class.getName());

	public static final String STR_MVC_CLASS_NAME           = "FolderView";
	/**
	 * Display reads this to choose between the localized empty-folder message and a bare
	 * non-breaking space; SetShowNoFolderMessage also sets it.
	 */
	public boolean m_bShowNoFolderMessage = true;

    protected AActivitySpace m_asOwner;
    protected IFolderModelRO m_asModel;
    protected IFolderViewHelper m_folderViewHelper;

	/**
	 * Returns a new instance with no model, so Init must be called on it before Display.
	 */
	public Object Create()
	{
		return new FolderView();
	}

	public HTMLElement Display()
	{
		HTMLElementCollection myGroup = new HTMLElementCollection();
		// result is the same collection as myGroup, so every element added below is in the return
		// value, even when an HTMLException stops the build early.
		HTMLElement result = myGroup;
		HTMLBr br = new HTMLBr();
		
        int nLevel = m_asModel.GetCurrentFolderLevel();
        // The count one level below the current folder decides whether a grid is drawn at all.
        int nSubFolderCount = m_asModel.GetSubFolderCount(nLevel+1);
        try
		{
			if (m_asModel.GetShowFolderBanner())
			{
                DisplayBanner(myGroup);
				// spacertable
				myGroup.AddInnerHTMLElement(EditorView.GetShortSpacerTable());
			}

			if (nSubFolderCount <= 0)
			{
				HTMLSpan mySpan = new HTMLSpan();
				if(m_bShowNoFolderMessage)
				{
					mySpan.AddInnerHTMLElement(new HTMLBr());
					mySpan.AddInnerHTMLString(m_asOwner.GetString(53, "ptmsgs_portalcommonmsgs"));
				}
				else
				{
					mySpan.AddInnerHTMLString("&nbsp;");
				}
				mySpan.SetStyleClass(PTStyleClass.OBJECT_TEXT);
				myGroup.AddInnerHTMLElement(mySpan);
				myGroup.AddInnerHTMLElement(br);
			}
			else
			{
				// The query's total count limits the indices handed to the helper, while the level
				// count limits how many cells are filled.
				int nTotalFolderCount = m_asModel.GetSubFolderCount();
				if (0 >= nTotalFolderCount)
				{
					HTMLSpan mySpan = new HTMLSpan();
					if(m_bShowNoFolderMessage)
					{
                        mySpan.AddInnerHTMLString(m_asOwner.GetString(531, "ptmsgs_portalcommonmsgs"));
					}
					else
					{
						mySpan.AddInnerHTMLString("&nbsp;");
					}
					mySpan.SetStyleClass(PTStyleClass.OBJECT_TEXT);
			
					myGroup.AddInnerHTMLElement(mySpan);
					myGroup.AddInnerHTMLElement(br);
				}
				else
				{
					HTMLTable folderTable = new HTMLTable();
                    folderTable.SetWidth("100%");
					int nNumCols = m_asModel.GetFolderColumnCount();
					// Rounds up: 7 folders in 3 columns give 7/3 = 2, plus 1 for the remainder, so
					// 3 rows. The column count must be positive; zero throws ArithmeticException,
					// which the HTMLException handler does not catch.
					int nRowCount = nSubFolderCount / nNumCols;

					if (nSubFolderCount % nNumCols != 0 )
					{
						++nRowCount;
					}

					int nFolderIndexRef = 0;
					int nCount          = 0;

                    // Whole percent only, so 3 columns get 33% each.
                    int nWidth = 100 / nNumCols;
					for (int j=0; j < nRowCount; ++j)
					{
						HTMLTableRow row = new HTMLTableRow();
						folderTable.AddInnerHTMLElement(row);
						row.SetVAlign("top");
						// Each row gets all its cells, so once the folders run out the last row is
						// padded with empty cells.
						for (int i=0; i < nNumCols; ++i)
						{
							HTMLTableCell cell = new HTMLTableCell();
							row.AddInnerHTMLElement(cell);
							cell.SetVAlign("top");
                            cell.SetWidth(nWidth+"%");
							// Filling stops once nSubFolderCount folders are shown or the helper
							// returns a negative index.
							if ((nCount < nSubFolderCount) && (nFolderIndexRef >= 0))
							{
								if (nFolderIndexRef >= 0 && nFolderIndexRef < nTotalFolderCount)
								{
                                    // The helper's return value, not a loop counter, chooses the
                                    // next query row, so a helper may skip rows.
                                    nFolderIndexRef = m_folderViewHelper.DisplayFolder(nFolderIndexRef, cell, m_asModel, m_asOwner);
									
									++nCount;
								}
							}
						}
					}
                    myGroup.AddInnerHTMLElement(folderTable);
				}	//end else a display directory
			} // end else we have folders
		}
		catch (HTMLException he)
		{
            log.Error(he, "Error creating folder table.");
		}
		return result;
	}

	public HTMLScript DisplayJavascript()
	{
		return null;
	}

	public String GetName()
	{
		return STR_MVC_CLASS_NAME;
	}

	/**
	 * The model must implement IFolderModelRO or the cast throws ClassCastException. The helper is
	 * fetched once here and reused by Display and DisplayBanner.
	 */
	public void Init(IModelRO model, AActivitySpace parent)
	{
		m_asModel = (IFolderModelRO) model;
		m_asOwner = parent;
        m_folderViewHelper = m_asModel.GetFolderViewHelper();
	}
     /**
     * Set whether to show message when no objects found.  
     * @param _bShowMessage true to show message
     */
     public void SetShowNoFolderMessage(boolean _bShowMessage)
     {	 	
   		m_bShowNoFolderMessage = _bShowMessage;
     }
     
     
     /**
      * Build the folder banner
      * @param group The collection to add the folder banner to
      */
     protected void DisplayBanner(HTMLElementCollection group)
     {
         try
         {
            PTConstruct myConstruct = UIConstructFactory.GetConstruct(PTBannerType.FOLDER, true, m_asOwner);
            ElementName eName = PTBannerType.FOLDER.GetElementName("banner_title_enid");

            // The title is message 54 formatted with the current folder name, HTML-encoded and
            // wrapped in double quotes.
            myConstruct.ReplaceNestedElementsWithHTMLString(eName,
                  XPResourceManager.FormatMessage(
                        m_asOwner.GetString(54, "ptmsgs_portalcommonmsgs"),
                        "\"" + XPHttpUtility.HtmlEncode(m_asModel.GetCurrentFolderName()) + "\""));

            // no "go up" button in the root folder
            if (1 != m_asModel.GetCurrentFolderID())
            {
               //Construct button
               PTConstruct myButtonConstruct = UIConstructFactory.GetConstruct(PTButtonType.GO_UP, true, m_asOwner);       
               HTMLAnchor myAnchor = (HTMLAnchor)myButtonConstruct.GetNestedElement(PTButtonType.GO_UP.GetElementName("button_anchor_enid"));
               // The go-up link opens the parent folder through the same helper that builds the
               // grid's folder links.
               m_folderViewHelper.SetupAnchorToOpenFolder(myAnchor, m_asModel.GetParentFolderID(), m_asModel, m_asOwner);
               
               // String 1631 serves as the button text, the anchor tooltip, and the alt and title
               // of the button images.
               myButtonConstruct.ReplaceNestedElementsWithHTMLString(PTButtonType.GO_UP.GetElementName("button_title_enid"), m_asOwner.GetString(1631, "ptmsgs_portalbrowsingmsgs"));
               myAnchor.SetTitle(m_asOwner.GetString(1631, "ptmsgs_portalbrowsingmsgs"));
               ConstructFactory.SetAltOnButtonImages(myButtonConstruct, m_asOwner.GetString(1631, "ptmsgs_portalbrowsingmsgs"));
               ConstructFactory.SetTitleOnButtonImages(myButtonConstruct, m_asOwner.GetString(1631, "ptmsgs_portalbrowsingmsgs"));
               
               myConstruct.AddElementToNestedElement(PTBannerType.FOLDER.GetElementName("banner_extcell_enid"), myButtonConstruct.GetHTMLElement());
            }
            
            group.AddInnerHTMLElement(myConstruct.GetHTMLElement());   
         }
         catch(Exception e)
         {
             log.Error(e, "Error displaying banner.");
         }
     }

}
