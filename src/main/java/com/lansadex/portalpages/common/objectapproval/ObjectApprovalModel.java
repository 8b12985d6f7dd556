/*
 * Supplies the approval page with portal objects waiting for migration approval or, in requestor
 * mode, with the status of the current user's own requests. Item lists and per-type counts come
 * from the migration manager, which is opened lazily from the owner's user session and then kept.
 * The bDisplayStatusForRequestor flag chooses the queries, the menu texts and whether rows can be
 * cleared or selected. Changing it through SetDisplayStatusForRequestor drops the cached count
 * result. Each result row becomes an ObjectItemDescriptor that carries the manager, the class and
 * object IDs, the comment, the status text and the links used to open the object.
 */
package com.lansadex.portalpages.common.objectapproval;

import com.lansadex.openfoundation.internationalization.XPResourceManager;
import com.lansadex.openfoundation.util.XPArrayList;
import com.lansadex.openfoundation.util.XPDateTime;
import com.lansadex.openfoundation.util.XPHashtable;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.portaluiinfrastructure.approval.ApprovalPortalItemType;
import com.lansadex.portaluiinfrastructure.opener.PTOpenerLinks;
import com.lansadex.server.IPTMigrationManager;
import com.lansadex.server.IPTQueryResult;
import com.lansadex.server.IPTSession;
import com.lansadex.uiinfrastructure.activityspace.Redirect;
import com.lansadex.uiinfrastructure.approval.AApprovalModel;
import com.lansadex.uiinfrastructure.approval.AItemDescriptor;
import com.lansadex.uiinfrastructure.approval.ApprovalItemType;

public class ObjectApprovalModel extends AApprovalModel
{
	private static OpenLogger log = OpenLogService.GetLogger(OpenLogService.GetComponent("Portal_Common")
			, ObjectApprovalModel.class.getCanonicalName());
	private boolean boAdminRights;

	private IPTMigrationManager m_ptMM = null;

	public void ActionOnRepost()
	{
		// No Action to take
	}

	/**
	 * Cached count query result whose rows InternalGetTypeCount matches by class ID. It is filled
	 * on first use and dropped by ClearCache.
	 */
	private IPTQueryResult m_qrItemCount = null;

	private IPTSession m_ptSession = null;

	//Controls whether or not pending requests will be displayed for approval or
	//	  for status.
	private boolean bDisplayStatusForRequestor = false;
	//Options for the selectall button to be displayed above the table which is created.
	private boolean bDisplaySelectAllButton = false;

	public static final String STR_MVC_CLASS_NAME = "ObjectApprovalModel";

	public boolean AddColumnsHeaderForEachItem()
	{
		return true;
	}

	public boolean CheckEditorAccessAndStart(XPHashtable _htFormData)
	{
		return true;
	}

	@Override
	public void ClearCache()
	{
		// Dropping the cached count makes the next InternalGetTypeCount query again, so counts
		// follow the current mode.
		m_qrItemCount = null;
		super.ClearCache();
	}

	public Object Create()
	{
		return new ObjectApprovalModel();
	}

	public boolean DisplayDescriptionImmediatelyUnderTitle()
	{
		return true;
	}

	public void Finish()
	{
		// Does Nothing
	}

	public boolean GetAllowClearingOfApprovalRequests()
	{
		//Not allowed to clear "Pending" tables nor "Approved" tables
		return bDisplayStatusForRequestor;
	}

	public boolean GetAllowClearingOfItem(AItemDescriptor item)
	{
		// Rights are read from m_ptSession on each call and the field is read directly, so
		// GetSession must already have run, for example during InternalGetItemDescriptors.
		boAdminRights = m_ptSession.GetSessionInfo().CheckForActivityRight(30);
		if (boAdminRights) // an admin can Clear everything
		{
			return true;
		}
		boolean bAllow = true;

		// Non-admins may clear an item only when it is not marked approved. In requestor mode,
		// rows with status 2 were marked by Approve() while loading.
		if (item.GetApprove())
		{
			bAllow = false;
		}

		return bAllow;
	}

	public ApprovalItemType GetDefaultItemType()
	{
		return ApprovalPortalItemType.ADMIN_FOLDER;
	}

	public static ApprovalItemType GetDefaultItemTypeStatic()
	{
		return ApprovalPortalItemType.ADMIN_FOLDER;
	}

	public boolean GetDisableRadioSelection()
	{
		//Not allowed to affect "Pending" tables nor "Published" tables
		return bDisplayStatusForRequestor;
	}

	public boolean GetDisplayHeadersForItemTypesWithNoItems()
	{
		return false;
	}

	public boolean GetDisplayInstances(ApprovalItemType type)
	{
		return false;
	}

	/**
	 * The status column is shown only when displaying the status of the
	 * current user's own requests.
	 */
	public boolean GetDisplayStatusColumn()
	{
		return bDisplayStatusForRequestor;
	}

	public boolean GetDisplaySelectAllButton()
	{
		return bDisplaySelectAllButton;
	}

	/**
	 * The controller must set the value of the "bDisplaySelectAllButton" flag
	 */
	public void SetDisplaySelectAllButton(boolean bDisplay)
	{
		bDisplaySelectAllButton = bDisplay;
	}

	public boolean GetDisplayTypeHeader(ApprovalItemType type)
	{
		return false;
	}

	public boolean DisplayItemTypeHeaderAboveActionbar()
	{
		return true;
	}

	public String GetEmptyTypeSectionSubTitle(ApprovalItemType type)
	{
		// Just display the type information
		int iId = type.GetLocalizedNameIDPlural();
		// The plural type name comes from the admin message bundle and is put into common message
		// 539.
		String sLocalizedName = m_asOwner.GetString(iId, "ptmsgs_portaladminmsgs");
		return XPResourceManager.FormatMessage(m_asOwner.GetString(539, "ptmsgs_portalcommonmsgs"), sLocalizedName);
	}

	public String GetMenuOptionText(ApprovalItemType type)
	{
		// A null type yields one fixed text chosen by mode: message 702 in requestor mode, 701
		// otherwise.
		if (type == null)
		{
			String sText;
			if (bDisplayStatusForRequestor)
			{
				sText = m_asOwner.GetString(702, "ptmsgs_portalcommonmsgs");
			}
			else
			{
				sText = m_asOwner.GetString(701, "ptmsgs_portalcommonmsgs");
			}
			return sText;
		}

		int iTypeNameIDPlural = type.GetLocalizedNameIDPlural();
		int iCount = GetTypeCount(type);
		String sLocalizedName = null;
		// A plural ID of -1 means the type has no localized name, so its raw name is used instead.
		if (iTypeNameIDPlural != -1)
		{
			// Just display the type information
			sLocalizedName = m_asOwner.GetString(iTypeNameIDPlural, "ptmsgs_portaladminmsgs");
		}
		else
		{
			sLocalizedName = type.GetName();
		}

		String sOut;
		// With zero items the bare name is shown. Otherwise message 3132 is formatted with the
		// name and the count, e.g. the name plus 4 when four items are counted.
		if (iCount == 0)
		{
			sOut = sLocalizedName;
		}
		else
		{
			sOut = XPResourceManager.FormatMessage(
					m_asOwner.GetString(3132, "ptmsgs_portaladminmsgs")
					, sLocalizedName
					, new Integer(iCount));
		}
		return sOut;
	}

	public String GetStatusPageMenuOptionText(ApprovalItemType type)
	{
		if (type == null)
		{
			String sText;
			if (bDisplayStatusForRequestor)
			{
				sText = m_asOwner.GetString(702, "ptmsgs_portalcommonmsgs");
			}
			else
			{
				sText = m_asOwner.GetString(701, "ptmsgs_portalcommonmsgs");
			}
			return sText;
		}

		// Works like GetMenuOptionText, except the plural ID is passed to GetString without the -1
		// check.
		int iCount = GetTypeCount(type);
		int iTypeNameIDPlural = type.GetLocalizedNameIDPlural();
		// Just display the type information
		String sLocalizedName = m_asOwner.GetString(iTypeNameIDPlural, "ptmsgs_portaladminmsgs");
		String sOut;
		if (iCount == 0)
		{
			sOut = sLocalizedName;
		}
		else
		{
			sOut = XPResourceManager.FormatMessage(
					m_asOwner.GetString(3132, "ptmsgs_portaladminmsgs")
					, sLocalizedName
					, new Integer(iCount));
		}

		return sOut;
	}

	public String GetName()
	{
		return STR_MVC_CLASS_NAME;
	}

	public String GetSubTitle()
	{
		return "";
	}

	public XPArrayList GetSupportedItemTypes()
	{
		// A new list of 30 types is built on each call, in this order.
		XPArrayList alTemp = new XPArrayList();

		alTemp.Add(ApprovalPortalItemType.ADMIN_FOLDER);
		alTemp.Add(ApprovalPortalItemType.AUTHSOURCE);
		alTemp.Add(ApprovalPortalItemType.COMMUNITY);
		alTemp.Add(ApprovalPortalItemType.COMMUNITY_TEMPLATE);
		alTemp.Add(ApprovalPortalItemType.CRAWLER);
		alTemp.Add(ApprovalPortalItemType.DATASOURCE);
		alTemp.Add(ApprovalPortalItemType.DOCUMENT);
		alTemp.Add(ApprovalPortalItemType.DOCUMENT_FOLDER);
		alTemp.Add(ApprovalPortalItemType.DOCUMENT_TYPE);
		alTemp.Add(ApprovalPortalItemType.EXTERNAL_OPERATION);
		alTemp.Add(ApprovalPortalItemType.FEDERATED_PORTAL); 
		alTemp.Add(ApprovalPortalItemType.FILTER);
		alTemp.Add(ApprovalPortalItemType.GROUP);
		alTemp.Add(ApprovalPortalItemType.INVITATION);
		alTemp.Add(ApprovalPortalItemType.JOB);
		alTemp.Add(ApprovalPortalItemType.PAGE);
		alTemp.Add(ApprovalPortalItemType.PAGE_TEMPLATE);
		alTemp.Add(ApprovalPortalItemType.PORTLET);
		alTemp.Add(ApprovalPortalItemType.PORTLET_BUNDLE);
		alTemp.Add(ApprovalPortalItemType.PORTLET_TEMPLATE);
		alTemp.Add(ApprovalPortalItemType.PROFILE_SOURCE);
		alTemp.Add(ApprovalPortalItemType.PROPERTY);
		alTemp.Add(ApprovalPortalItemType.PROPERTYMAP);
		alTemp.Add(ApprovalPortalItemType.REMOTE_SERVER);
		alTemp.Add(ApprovalPortalItemType.SAVED_SEARCH);
		alTemp.Add(ApprovalPortalItemType.SCHEDULE);
		alTemp.Add(ApprovalPortalItemType.SITE_MAP_FOLDER);
		alTemp.Add(ApprovalPortalItemType.SUBPORTAL);
		alTemp.Add(ApprovalPortalItemType.USER);
		alTemp.Add(ApprovalPortalItemType.WEB_SERVICE);

		return alTemp;
	}

	public String GetTitle()
	{
		return m_asOwner.GetString(1208, "ptmsgs_portaladminmsgs");
	}

	public XPArrayList InternalGetItemDescriptors(ApprovalItemType type,
			int iLow, int iHigh)
	{
		// iLow and iHigh are inclusive row bounds, so iLow becomes the number of rows to skip and
		// iMax the page size. For example, iLow 10 and iHigh 19 give skip 10 and max 10.
		int iSkip = iLow;
		int iMax = iHigh - iLow + 1;

		// The cast requires an ApprovalPortalItemType, such as those from GetSupportedItemTypes.
		// Its class ID selects the objects queried.
		ApprovalPortalItemType pType = (ApprovalPortalItemType) type;

		log.Debug("InternalGetItemDescriptors() - type: " + type.GetName());

		log.Debug("Entering InternalGetItemDescriptors() - iLow: " + iLow);
		log.Debug("Entering InternalGetItemDescriptors() - iHigh: " + iHigh);
		log.Debug("Entering InternalGetItemDescriptors() - iSkip: " + iSkip);
		log.Debug("Entering InternalGetItemDescriptors() - iMax: " + iMax);

		XPArrayList alItems = new XPArrayList();

		log.Debug("InternalGetItemDescriptors - about to perform query.");

		IPTQueryResult qr = null;
		IPTMigrationManager mm = GetMigrationManager();
		IPTSession ptSession = GetSession();

		String sMe = ptSession.GetSessionInfo().GetCurrentUserName();

		try
		{
			/*
			 * If we're displaying the status for a user, then we're only
			 * querying for objects that they've requested an approval for.
			 */
			if (bDisplayStatusForRequestor)
			{
				qr = mm.QueryStatusForMigrationRequestor(
						pType.GetClassID(), iSkip, iMax);
			}
			else
			{
				// status 1: pending
				qr = mm.QueryObjectsByStatus(pType.GetClassID(),
						1, iSkip, iMax,
						null);
			}
		}
		catch (Exception ex)
		{
			// A failed query is logged and leaves qr null, so an empty list is returned rather
			// than an exception.
			log.Error(ex, "Couldn't make query for classid: "
					+ pType.GetClassID());
		}

		if (qr != null)
		{
			try
			{
				// Each result row becomes one descriptor. The second argument of each ItemAs call
				// picks which field of row x is read.
				int iCount = qr.RowCount();
				log.Debug("InternalGetItemDescriptors - iCount: " + iCount);

				for (int x = 0; x < iCount; x++)
				{
					log.Debug("InternalGetItemDescriptors - x: " + x);

					String sItemName = qr
							.ItemAsString(x, 16);
					String sDescription = qr
							.ItemAsString(x, 32);
					int itemClassID = qr
							.ItemAsInt(x, 2);
					int itemObjectID = qr
							.ItemAsInt(x, 1);

					/*
					 * If we're displaying the status then the user who added
					 * the item is the current user. For that reason, we don't
					 * even look it up.
					 */
					String sSubmittedBy;
					if (!bDisplayStatusForRequestor)
					{
						log
								.Debug("InternalGetItemDescriptors - About to get submitted by.");
						sSubmittedBy = qr
								.ItemAsString(x, 131072);
					}
					else
					{
						sSubmittedBy = sMe;
					}

					String sComment = qr
							.ItemAsString(x, 262144);
					XPDateTime submittedDate = qr
							.ItemAsXPDateTime(x, 1048576);

					// The descriptor starts with the pending code 1 set by its constructor,
					// whatever status text is shown.
					ObjectItemDescriptor item = new ObjectItemDescriptor(
							sItemName, sDescription, sSubmittedBy, submittedDate
									, m_asOwner, type);

					// In requestor mode the row's status picks the text and pre-marks approved (2)
					// and rejected (3) items, which GetAllowClearingOfItem then relies on. A
					// status outside 1 to 4 leaves the text empty.
					if (bDisplayStatusForRequestor)
					{
						int iStatus = qr
								.ItemAsInt(x, 65536);
						String sStatus = "";
						// 1: pending, 2: approved, 3: rejected, 4: under review
						switch (iStatus)
						{
							case 1:
								sStatus = m_asOwner.GetString(540
										, "ptmsgs_portalcommonmsgs");
								break;
							case 2:
								item.Approve();
								sStatus = m_asOwner.GetString(541
										, "ptmsgs_portalcommonmsgs");
								break;
							case 4:
								sStatus = m_asOwner.GetString(542
										, "ptmsgs_portalcommonmsgs");
								break;
							case 3:
								item.Reject();
								sStatus = m_asOwner.GetString(543
										, "ptmsgs_portalcommonmsgs");
								break;
						}
						item.SetStatus(sStatus);
					}
					else
					{
						// Outside requestor mode the query asks only for status 1, so each item
						// gets the pending text 540.
						item.SetStatus(m_asOwner.GetString(540
								, "ptmsgs_portalcommonmsgs"));
					}

					item.SetMigrationManager(mm);
					item.SetSession(ptSession);
					item.SetClassID(itemClassID);
					item.SetObjectID(itemObjectID);
					item.SetComment(sComment);
					// Two ways to open the object are attached: an opener URL as the edit link,
					// and a Redirect to the Opener control that carries the class and object IDs.
					String strEditURL = PTOpenerLinks.GetOpenerURLOpenObjID(
							itemClassID, itemObjectID, 
							1, 
							m_asOwner);
					item.SetEditHRef(strEditURL);

					Redirect r = new Redirect();

					r.SetLinkGetSpaceIfCached ("Opener",m_asOwner);
					r.SetControl("Opener");

					r.AddControlArgument("in_hi_ClassID"
							, itemClassID);
					r.AddControlArgument("in_hi_ObjectID"
							, itemObjectID);

					item.SetEditRedirect(r);

					alItems.Add(item);
				}
			}
			catch (Exception ex)
			{
				// An error in the middle of the loop is logged, and the descriptors built up to
				// that point are still returned.
				log.Error(ex, ex.getMessage());
			}
		}

		return alItems;
	}

	public int InternalGetTypeCount(ApprovalItemType type)
	{
		ApprovalPortalItemType pType = (ApprovalPortalItemType) type;
		// The count query takes no class ID, so one result serves every type until ClearCache or a
		// mode change drops it.
		if (m_qrItemCount == null)
		{
			try
			{
				IPTMigrationManager mm = GetMigrationManager();
				if (bDisplayStatusForRequestor)
				{
					//Display things I've requested for approval.
					m_qrItemCount = mm
							.QueryStatusForMigrationRequestorCount();
				}
				else
				{
					//Display the things that just wait.
					m_qrItemCount = mm
							.QueryObjectsByStatusCount(
									1,
									null);
				}
			}
			catch (Exception ex)
			{ //A failed count query yields a count of zero
				// A failure here leaves the cache empty, so the next call tries the query again.
				return 0;
			}
		}
		int iResultCount = m_qrItemCount.RowCount();
		
		int iClassID = pType.GetClassID();
		int iCount = 0;

		// Rows are scanned for the matching class ID. A type with no row counts as 0, and if
		// several rows match, the last one wins.
		for (int x = 0; x < iResultCount; x++)
		{
			int iRowClassID = m_qrItemCount.ItemAsInt(x, 2);
			if (iRowClassID == iClassID)
			{
				log.Debug("Found count for type: " + type.GetName());
				iCount = m_qrItemCount
						.ItemAsInt(x, 4096);
			}
		}
		
		return iCount;
	}
	public boolean IsDateSortable()
	{
		return false;
	}

	public boolean IsDescriptionEditable()
	{
		return false;
	}

	public boolean IsNameSortable()
	{
		return false;
	}

	public boolean IsSubmittedBySortable()
	{
		return false;
	}

	public boolean IsTitleEditable()
	{
		return false;
	}

	public int SavePage(String _sPageName, XPHashtable _htFormData)
	{
		return 1;
	}

	/**
	 * When this flag is set, we do not allow modifications to be done via a UI
	 * element. When it is set, the interface is only able to inform people what
	 * is either in process, or what was recently approved/rejected.
	 * 
	 * @param bDisplay
	 *            whether to display the status for the requestor
	 */
	public void SetDisplayStatusForRequestor(boolean bDisplay)
	{
		// Clearing only on a real change keeps the cached count when the flag is set to the value
		// it already has. The count depends on the mode.
		if (bDisplayStatusForRequestor != bDisplay)
		{
			ClearCache();
		}

		bDisplayStatusForRequestor = bDisplay;
	}

	protected void SaveMainPage(XPHashtable _htFormData)
	{
	}

	/**
	 * Opened on first use from the session, then reused by both query methods and handed to each
	 * descriptor.
	 */
	private IPTMigrationManager GetMigrationManager()
	{
		if (m_ptMM == null)
		{
			m_ptMM = (IPTMigrationManager) GetSession().OpenGlobalObject(
					56, false);
		}
		return m_ptMM;
	}

	/**
	 * Fetched lazily from the owner. GetAllowClearingOfItem reads the field directly and depends
	 * on this having run first.
	 */
	private IPTSession GetSession()
	{
		if (m_ptSession == null)
		{
			m_ptSession = (IPTSession) m_asOwner.GetUserSession();
		}

		return m_ptSession;
	}
}
