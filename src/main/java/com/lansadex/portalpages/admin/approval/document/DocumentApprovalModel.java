/*
 * Supplies the items for the document-approval list to the base approval model, for the DOCUMENT
 * type only. InternalGetItemDescriptors queries the catalog for unapproved cards under folder 1,
 * one page at a time. Each card becomes a DocumentItemDescriptor carrying edit, preview and
 * submitted-by data, with one DocumentInstanceDescriptor per folder path. InternalGetTypeCount
 * gives the total. Both queries apply the crawler filter that DocumentApprovalControl sets through
 * SetFilterByIDs. ModifyCardFolders adds a card to folders in the catalog and patches the current
 * descriptors to show the new paths.
 */
package com.lansadex.portalpages.admin.approval.document;

import com.lansadex.openfoundation.internationalization.XPResourceManager;
import com.lansadex.openfoundation.util.IXPEnumerator;
import com.lansadex.openfoundation.util.XPArrayList;
import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.openfoundation.util.XPDateTime;
import com.lansadex.openfoundation.util.XPHashtable;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.portaluiinfrastructure.approval.ApprovalPortalItemType;
import com.lansadex.portaluiinfrastructure.statichelpers.LansadexHelpers;
import com.lansadex.server.IPTCard;
import com.lansadex.server.IPTCatalog;
import com.lansadex.server.IPTCrawler;
import com.lansadex.server.IPTFolder;
import com.lansadex.server.IPTObjectManager;
import com.lansadex.server.IPTQueryResult;
import com.lansadex.server.IPTServerContext;
import com.lansadex.server.IPTSession;
import com.lansadex.server.IPTUser;
import com.lansadex.uiinfrastructure.activityspace.ASURL;
import com.lansadex.uiinfrastructure.activityspace.Redirect;
import com.lansadex.uiinfrastructure.approval.AApprovalModel;
import com.lansadex.uiinfrastructure.approval.AItemDescriptor;
import com.lansadex.uiinfrastructure.approval.ApprovalItemType;
import com.lansadex.xpshared.htmlelements.HTMLAnchor;
import com.lansadex.xpshared.htmlelements.HTMLElement;

public class DocumentApprovalModel extends AApprovalModel
{
	private static OpenLogger log = OpenLogService.GetLogger(
			 OpenLogService.GetComponent("Portal_Admin"), 
			 "com.lansadex.portalpages.admin.approval.document.DocumentApprovalModel");
	public final static String STR_MVC_CLASS_NAME = "DocumentApprovalModel";

	/**
	 * Filled lazily by GetSession and kept for the life of this model instance.
	 */
	private IPTSession ptSession = null;
	
	/**
	 * Boxed crawler ids. Null means no filter; a non-null array restricts both the listing query
	 * and the count query.
	 */
	private Object[] m_filterByIDs = null;
	
	public boolean GetDisplaySelectAllButton()
	{
		return false;
	}
	
	public boolean AddColumnsHeaderForEachItem()
	{
		return false;
	}	

	public boolean CheckEditorAccessAndStart(XPHashtable _htFormData)
	{
		return true;
	}
	
	public Object Create()
	{
		return new DocumentApprovalModel();
	}	
	
	public boolean DisplayDescriptionImmediatelyUnderTitle()
	{
		return false;
	}
	
	public boolean DisplayItemTypeHeaderAboveActionbar()
	{
		return true;
	}
	
	public void Finish()
	{
	}
	
	public boolean GetAllowClearingOfApprovalRequests()
	{
		return false;
	}
	
	public boolean GetAllowClearingOfItem(AItemDescriptor item)
	{
		return false;
	}
	
	public ApprovalItemType GetDefaultItemType()
	{
		return ApprovalPortalItemType.DOCUMENT;
	}
	
	public boolean GetDisableRadioSelection()
	{
		return false;
	}	
	
	public boolean GetDisplayHeadersForItemTypesWithNoItems()
	{
		return true;
	}
	
	public boolean GetDisplayInstances(ApprovalItemType type)
	{
		return true;
	}
	
	public boolean GetDisplayStatusColumn()
	{
		return false;
	}
	
	public boolean GetDisplayTypeHeader(ApprovalItemType type)
	{
		return false;
	}
	
	public String GetEmptyTypeSectionSubTitle(ApprovalItemType type)
	{
		return m_asOwner.GetString(1688, "ptmsgs_portaladminmsgs");
	}
	
	public String GetName()
	{
		return STR_MVC_CLASS_NAME;
	}	
	
	public String GetSubTitle()
	{
		// The base returns zero-based inclusive indices, so one is added for display. If it
		// reports 0 and 9 with a count of 57, the message gets 1, 10 and 57.
		int iLow = GetLowItemIndexForCurrentPage(ApprovalPortalItemType.DOCUMENT) + 1;
		int iHigh = GetHighItemIndexForCurrentPage(ApprovalPortalItemType.DOCUMENT) + 1;
		int iMax = GetTypeCount(ApprovalPortalItemType.DOCUMENT);
		return XPResourceManager.FormatMessage(m_asOwner.GetString(1689, "ptmsgs_portaladminmsgs"), new Integer(iLow), new Integer(iHigh), new Integer(iMax));
	}
	
	public XPArrayList GetSupportedItemTypes()
	{
			log.Debug("GetSupportedItemTypes");
			XPArrayList alTemp = new XPArrayList();
			alTemp.Add(ApprovalPortalItemType.DOCUMENT);
			return alTemp;
	}
	
	public Object[] GetFilterByIDs()
	{
		return this.m_filterByIDs;
	}
	
	public void SetFilterByIDs(Object[] _filterByIDs)
	{
		this.m_filterByIDs = _filterByIDs;
	}
	
	/**
	 * The catalog update comes first. If it throws, the error is only logged, and the descriptors
	 * are still patched afterwards.
	 */
	public void ModifyCardFolders(int CardID, int[] FolderIDs)
	{
		IPTSession ptSession = GetSession();
		IPTCatalog ptCatalog = ptSession.GetCatalog();
	
		try 
		{
			ptCatalog.AddCardToMultipleFolders(CardID, FolderIDs, 1, false);
		}
		catch(Exception ex)
		{
			log.Error("ex: " + ex);
		}
		
		// Only descriptors of the current type are searched, and only the one whose object id
		// equals CardID is changed.
		IXPEnumerator enumItems = this.GetItemDescriptors(this.GetCurrentType());
		DocumentInstanceDescriptor instance = null;
		IPTFolder ptFolder;
		
		if (enumItems != null)
		{
			while(enumItems.MoveNext()){
				DocumentItemDescriptor item = (DocumentItemDescriptor)enumItems.GetCurrent();
			
			if (CardID == item.GetObjectID())
			{
				for(int i = 0; i < FolderIDs.length; i++)
				{
					boolean bFound = false;
					// Each folder id rescans the item's instances from the start. A matching
					// folder id marks it as already shown, so no duplicate instance is added.
					IXPEnumerator enumInstances = item.GetInstances();
					while(enumInstances.MoveNext())
					{
						instance = (DocumentInstanceDescriptor)enumInstances.GetCurrent();
						
						if (instance.GetFolderObjectID() == FolderIDs[i])
						{
							bFound = true;							
						}	
					}
					
					if (!bFound){
						try
						{
						
							// The folder is opened to get its path, which becomes the text of a
							// link to that folder in the Dir space.
							ptFolder = ptCatalog.OpenFolder(FolderIDs[i], false);	
							
							log.Debug("folder path: " + ptFolder.GetPath());
						
							ASURL url = new ASURL(m_asOwner);
							url.SetLinkGetSpaceIfCached("Dir", m_asOwner);
							url.SetControl("OpenSubFolder");
							url.AddControlArgument("subfolderID", FolderIDs[i]);
						
							String strOpenFolderURL = url.GetURLAsString();
							
							
							HTMLAnchor ePath = new HTMLAnchor(strOpenFolderURL);
							
							ePath.AddInnerHTMLEncodedString(ptFolder.GetPath());
							
							instance = new DocumentInstanceDescriptor(item, ePath, m_asOwner);
						
							instance.SetObjectID(CardID);
							instance.SetFolderObjectID(FolderIDs[i]);
							
							item.AddInstance(instance);
						}
						catch (Exception ex)
						{
							// A folder that fails to open is skipped; the remaining folder ids are
							// still processed.
							log.Error("Couldn't open folder with id: " + FolderIDs[i]);
						}
						
					}
				}				
			}
			
		}
		}
	}
	
	public String GetTitle()
	{
		return m_asOwner.GetString(7, "ptmsgs_portaladminmsgs");
	}
	
	/**
	 * iLow and iHigh are a zero-based inclusive range of the current page. Any type other than
	 * DOCUMENT returns null rather than an empty list.
	 */
	public XPArrayList InternalGetItemDescriptors(ApprovalItemType type, int iLow, int iHigh)
	{
		log.Debug("InternalGetItemDescriptors()");
		log.Debug("InternalGetItemDescriptors - type: " + type);
		log.Debug("InternalGetItemDescriptors() - iLow: " + iLow);
		log.Debug("InternalGetItemDescriptors() - iHigh: " + iHigh);
		
		if (type != ApprovalPortalItemType.DOCUMENT)
		{
			return null;	
		}	
		
		IPTSession ptSession = GetSession();
		IPTCatalog ptCatalog = ptSession.GetCatalog();
		
		XPArrayList alItems = new XPArrayList();
		
		IPTQueryResult qrCards;
		
		int iSkip = iLow;
		// For the range 20 to 29, the query skips 20 rows and returns at most 10.
		int iMax = iHigh-iLow+1;
		IPTCard ptCard = null;
		IPTFolder ptFolder = null;
	
		String sItemName;
		String sDescription;
		String sSubmittedBy;
		XPDateTime submittedDate; 
		String strEditCardURL;
		String sURL;
		DocumentItemDescriptor item;
		int iMask;
		Object oOrderBy;
	
		int iRootFolderID = 1;	
		try 
		{
			int cardObjectID = -1;
			int folderObjectID = -1;
			int iCount;
		
			iMask = 305;
		
			oOrderBy = null;
	 
			// The first sort flag that is true wins. When none is set, the order value is the same
			// as for submitted-by.
			if(DoSortSubmittedBy())
			{
				log.Debug("InternalGetItemDescriptors() - sorting by submitted by!");
				oOrderBy = new Integer(524288); 
			}
			else if(DoSortName())
			{
				log.Debug("InternalGetItemDescriptors() - sorting by name!");
				oOrderBy = new Integer(16);
			}
			else if(DoSortDate())
			{
				log.Debug("InternalGetItemDescriptors() - sorting by date!");
				oOrderBy = new Integer(64);
			}
			else
			{
				log.Debug("InternalGetItemDescriptors() - sorting by submitted by!");
				oOrderBy = new Integer(524288); //default
			}	
			
			Object[][] filter = null;
			
			// The filter is built with the same column and operator values that
			// InternalGetTypeCount uses, so the page and the total count agree.
			if (null != this.m_filterByIDs)
			{
				//filter the query on the selected crawler ids
				int crawlerCol = 524288;				

				filter = LansadexHelpers.GetQueryFilter(crawlerCol, 13, this.m_filterByIDs);
			}			
			qrCards = ptCatalog.QueryUnapprovedCardsByBranch(iRootFolderID, true, iMask, oOrderBy, iSkip, iMax, filter);
			
			
			iCount = qrCards.RowCount();
			log.Debug("Query unapproved cards, iCount: " + iCount);
			for (int x = 0; x < iCount; x++)
			{
			
				log.Debug("About to get row: " + x);
			
			
				// Each row yields a card id, which is then opened to read its name, description,
				// crawler, creation date and document URL.
				cardObjectID = qrCards.ItemAsInt(x, 1);
				
				String sUUID = null;
				sUUID = qrCards.ItemAsString(x, 256);
			
				log.Debug("About to open card: " + cardObjectID);
			
				ptCard = ptCatalog.OpenCard(cardObjectID, false);
				
				sItemName = ptCard.GetLocalizedName();
				sDescription = ptCard.GetLocalizedDescription();
			
				int iCrawlerID = ptCard.GetCrawlerID();
				
				log.Debug("InternalGetItemDescriptors() - iCrawlerID: " + iCrawlerID);
				
				// Crawler ids -1 and 0 take the submitted-by name from the card's owner user. Any
				// other id takes the crawler's name.
				if (iCrawlerID == -1 || iCrawlerID == 0)
				{
					try
					{
						IPTServerContext ptSC = (IPTServerContext)ptCard.GetInterfaces("IPTServerContext");
						
						int iOwner = ptSC.GetOwnerID();
			
							
						IPTObjectManager om = ptSession.GetUsers();
						IPTUser u = (IPTUser)om.Open(iOwner, false);
							
						sSubmittedBy = u.GetLocalizedName();
					}
					catch (Exception ex)
					{
						log.Error("Couldnt determine owner for card.");
						// If the owner lookup fails, submitted-by becomes empty and the card is
						// still listed.
						sSubmittedBy = "";
					}
				}
				else
				{
					try
					{
						IPTObjectManager om = ptSession.GetCrawlers();
						IPTCrawler c = (IPTCrawler)om.Open(iCrawlerID, false);
					
						sSubmittedBy = c.GetLocalizedName();
					}	
					catch (Exception ex)
					{
						sSubmittedBy = "";
					}
				}
				
				// The card's creation time is shown as its submitted date.
				submittedDate = ptCard.GetCreated();
			
				item = new DocumentItemDescriptor(sItemName, sDescription, sSubmittedBy, submittedDate,  m_asOwner);
			
			
				item.SetObjectID(cardObjectID);
				
				item.SetImgUUID(sUUID);
		
			// create url for and set editor
				ASURL url = new ASURL(m_asOwner);
				// The edit link and the redirect below use identical arguments, so both open this
				// card in a new CardEditor space.
				url.SetLinkCreateNewSpace("CardEditor", m_asOwner);
				url.SetControl("EditorStart");			
				url.AddControlArgument("editorType", XPConvert.ToString(2));
				url.AddControlArgument("classID", XPConvert.ToString(18));
				url.AddControlArgument("objectID", cardObjectID);	
				strEditCardURL = url.GetURLAsString();		
				item.SetEditHRef(strEditCardURL);					
			
			
				Redirect r = new Redirect();
				r.SetLinkCreateNewSpace("CardEditor", m_asOwner);
				r.SetControl("EditorStart");			
				r.AddControlArgument("editorType", XPConvert.ToString(2));
				r.AddControlArgument("classID", XPConvert.ToString(18));
				r.AddControlArgument("objectID", cardObjectID);	
				item.SetEditRedirect(r);			
			
				sURL = ptCard.GetDocumentURL();
				item.SetPreviewHRef(sURL);			
			
				item.SetDescription(sDescription);
			
				// The item is added before its folder paths are queried, so a card with no
				// readable paths still appears.
				alItems.Add(item);
			
				// QueryCardPaths takes an array, so a one-element array holds this single card id.
				int[] ia = new int[1];
				ia[0] = cardObjectID;
				IPTQueryResult qrFolders = ptCatalog.QueryCardPaths(ia, true, true);
			
					
				int iFolderCount = 0;
				try	
				{	
					// If the row count cannot be read, iFolderCount stays 0 and the item gets no
					// instances.
					iFolderCount = qrFolders.RowCount();
				}
				catch(Exception ex)
				{
					log.Error("couldn't get folder count.");
				}
				
				log.Debug("iFolderCount: " + iFolderCount);
			
				for (int y = 0; y < iFolderCount ; y++)
				{
							
					try
					{	
						folderObjectID = qrFolders.ItemAsInt(y, 1073741824);
						
						ptFolder = ptCatalog.OpenFolder(folderObjectID, false);	
					
						log.Debug("folder path: " + ptFolder.GetPath());
							
						url = new ASURL(m_asOwner);
						url.SetLinkGetSpaceIfCached("Dir", m_asOwner);
						url.SetControl("OpenSubFolder");
						url.AddControlArgument("subfolderID", folderObjectID);
							
						String strOpenFolderURL = url.GetURLAsString();
							
						HTMLElement ePath = new HTMLAnchor(strOpenFolderURL);
						ePath.AddInnerHTMLEncodedString(ptFolder.GetPath());
						DocumentInstanceDescriptor instance = new DocumentInstanceDescriptor(item, ePath, m_asOwner);
							
						instance.SetObjectID(cardObjectID);
						instance.SetFolderObjectID(folderObjectID);
							
						item.AddInstance(instance);
					}
					
					catch (Exception ex)
					{
						// A failure on one folder skips only that path; the remaining rows are
						// still processed.
						log.Error("Couldn't open folder with id: " + folderObjectID);
					}
				}				
			}
			
			
			
		}
		catch (Exception ex)
		{
			// An error here ends the loop, and the items built so far are still returned.
			log.Error("ex: " + ex);
		}
	
		return alItems;
	}
	
	
	/**
	 * Non-document types count as 0. An exception also leaves the count at 0.
	 */
	public int InternalGetTypeCount(ApprovalItemType type)
	{
		if (type != ApprovalPortalItemType.DOCUMENT)
		{
			return 0;	
		}			
				
		IPTSession ptSession = GetSession();
		IPTCatalog ptCatalog = ptSession.GetCatalog();	
		
		int iCount = 0;
		
		try 
		{	
			if (null != this.m_filterByIDs)
			{
				int nMask = 1;
				
				Object[][] filter = LansadexHelpers.GetQueryFilter(524288, 13, this.m_filterByIDs);
				// With a filter, the count comes from running the branch query with no paging
				// limit (skip 0, max -1) and counting its rows.
				IPTQueryResult qrCards = ptCatalog.QueryUnapprovedCardsByBranch(1, true, nMask, null, 0, -1, filter);
	
				iCount = qrCards.RowCount();
			}
			else
			{
				// Without a filter, the catalog's global unapproved-card count is used instead.
				iCount = ptCatalog.QueryUnapprovedCardsCountGlobal(true);
			}
			
		}
		catch (Exception ex)
		{
		}
		
	
	
		return iCount;
	}
	
	public boolean IsDateSortable()
	{
		return true;
	}
	
	
	public boolean IsDescriptionEditable()
	{
		return true;
	}
	
	public boolean IsNameSortable()
	{
		return true;
	}
	
	
	public boolean IsSubmittedBySortable()
	{
		return true;
	}
	
	public boolean IsTitleEditable()
	{
		return true;
	}
	
	
	/**
	 * Only a save from DocumentApprovalDP reaches SaveMainPage, which does nothing. The result is
	 * 1 for every page name.
	 */
	public int SavePage(String _sPageName, XPHashtable _htFormData)
	{
		//sPageName will tell us which page is doing the saving
		if (_sPageName.equals(DocumentApprovalDP.STR_MVC_CLASS_NAME))
		{
			SaveMainPage(_htFormData);
		}
		return 1;
	}
	
	protected void SaveMainPage(XPHashtable _htFormData)
	{
	}
	
	private IPTSession GetSession()
	{
		// The session is fetched from the owning space on first use and reused afterwards.
		if (this.ptSession == null)
		{
			this.ptSession = (IPTSession) m_asOwner.GetUserSession();
		}
		return this.ptSession;
	}
	
	public void ActionOnRepost()
	{
	}
	
	
	public boolean DisplayItemComment()
	{
		return false;
	}
	
	public boolean DisplayViewItems()
	{
		return true;
	}
	
}
