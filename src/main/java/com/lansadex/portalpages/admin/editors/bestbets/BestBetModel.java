package com.lansadex.portalpages.admin.editors.bestbets;

import com.lansadex.openfoundation.internationalization.XPLocale;
import com.lansadex.openfoundation.util.IXPList;
import com.lansadex.openfoundation.util.XPArrayList;
import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.openfoundation.util.XPException;
import com.lansadex.openfoundation.util.XPHashtable;
import com.lansadex.openfoundation.util.XPStringUtility;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.portalpages.admin.serversettings.search.ISearchServerTuningEditorModelRO;
import com.lansadex.portaluiinfrastructure.statichelpers.LansadexHelpers;
import com.lansadex.server.IPTSession;
import com.lansadex.server.PortalObjectsFactory;
import com.lansadex.server.search.admin.IPTBestBetTarget;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.editor.EditorModel;
import com.lansadex.uiinfrastructure.errordisplay.UIError;
import com.lansadex.uiinfrastructure.errordisplay.UIErrorHandler;
import com.lansadex.uiinfrastructure.errordisplay.UIErrorLevel;
import com.lansadex.uiinfrastructure.errordisplay.UIErrorScope;

/**
 * The Best Bet Model
 */
public class BestBetModel extends EditorModel implements IBestBetModelRO, IBestBetModel
{
	private static OpenLogger log = OpenLogService.GetLogger(OpenLogService.GetComponent("Portal_Admin"),BestBetModel.class.getName());
	/**
	 * BestBetEditorAS uses this as its model name to look up this model.
	 */
	public static final String STR_MVC_CLASS_NAME = "BestBet";

	/** maximum number of targets allowed */
	public static final int MAX_TARGETS = 20;

	/** search string when this editor was opened */
	protected String m_originalSearchString = null;

	/** current search string */
	protected String m_searchString = null;

	/** current setup query string */
	protected String m_setupSearchString = null;

	/** a list of IPTBestBetTarget objects */
	protected XPArrayList m_arrListTargets = new XPArrayList();

	/** true if this bb came from DB, false if user added since the last save */
	protected boolean m_bIsBestBetInDB = false;

	/**
	 * ctor
	 */
	public BestBetModel()
	{
		super();
	}

	/**
	 * called after the editor is reposted with form values
	 */
	public void ActionOnRepost()
	{
		//no op
	}

	/**
	 * adds a new target; if MAX_TARGETS have already been added no new target is added.
	 * 
	 * @param newTargId
	 *            id of the target
	 * @param newTargApp
	 *            application the target came from
	 * @param newTargName
	 *            name of the target
	 */
	public void AddTarget(String newTargId, String newTargApp, String newTargName)
	{
		// Once MAX_TARGETS (20) targets exist, further adds are logged and dropped; the caller is
		// not told.
		if (m_arrListTargets.GetSize() >= MAX_TARGETS)
		{
			log.Error("already have " + m_arrListTargets.GetSize() + " targets");
			return;
		}

		// newTargName must be non-null because its length is read. Longer names keep their first
		// 250 characters; for example, a 300-character name keeps characters 0 to 249.
		final int MAX_NAME_LENGTH = 250;

		if (newTargName.length() > MAX_NAME_LENGTH)
		{
			//shorten the label name
			newTargName = newTargName.substring(0, MAX_NAME_LENGTH);
		}

		IPTBestBetTarget bbTarget = PortalObjectsFactory.CreateBestBetTarget();

		bbTarget.setId(newTargId);
		bbTarget.setType(newTargApp);
		bbTarget.setName(newTargName);

		m_arrListTargets.Add(bbTarget);
	}

	/**
	 * Called to ensure user can access the editor.
	 * 
	 *@param formData form data of the editor
	 *@return true = user can access
	 */
	public boolean CheckEditorAccessAndStart(XPHashtable formData)
	{
		//check for access
		IPTSession ptSession = (IPTSession) m_asOwner.GetUserSession();

		// Access is granted to an administrator or to a user holding activity right 42; either one
		// is enough.
		boolean isAdmin = LansadexHelpers.CheckCurrentUserIsAdmin(ptSession);

		boolean hasRight = false;

		if (ptSession.GetSessionInfo().CheckForActivityRight(42)) hasRight = true;

		if (!isAdmin && !hasRight)
		{
			return false;
		}

		// State is reset on every start, so without a usable "inititem" the editor opens as a new,
		// empty best bet that is not in the DB.
		m_originalSearchString = null;
		m_bIsBestBetInDB = false;
		m_searchString = "";
		m_setupSearchString = "";
		m_arrListTargets = new XPArrayList();

		String[] item = (String[]) formData.GetElement("inititem");

		if (null != item)
		{

			int indexIntoParentModel = -1;

			//the index of the current search in the list.
			try
			{
				// A non-numeric index is rethrown as an XPException instead of being treated as a
				// new best bet.
				indexIntoParentModel = XPConvert.ToInteger(item[0]);
			}
			catch (Exception e)
			{
				throw XPException.GetInstance(e);
			}

			// A negative index, a missing parent, or an index at or past GetNumBestBetsOnPage()
			// leaves the empty state set above.
			if (indexIntoParentModel >= 0)
			{
				AActivitySpace parentSpace = m_asOwner.GetParentSpace();
				if (null != parentSpace)
				{
					ISearchServerTuningEditorModelRO parentModel = (ISearchServerTuningEditorModelRO) parentSpace.GetModel("SearchServerTuningEditorModel");
					if (null != parentModel)
					{
						if (indexIntoParentModel < parentModel.GetNumBestBetsOnPage())
						{
							m_searchString = parentModel.GetBestBetTrigger(indexIntoParentModel);
							m_setupSearchString = parentModel.GetBestBetSetupString(indexIntoParentModel);
							m_originalSearchString = m_searchString;
							// The best bet counts as stored unless the parent marks it as newly
							// added.
							m_bIsBestBetInDB = !parentModel.HasBestBetBeenNewlyAdded(indexIntoParentModel);
							m_arrListTargets = new XPArrayList();
							IXPList listOriginal = parentModel.GetBestBetTargets(indexIntoParentModel);
							// Targets are rebuilt as new objects, so edits here change only these
							// copies. The parent sees them only through
							// UpdateBestBetFromSubEditor.
							for (int i = 0; i < listOriginal.GetSize(); i++)
							{
								IPTBestBetTarget origTarget = (IPTBestBetTarget) listOriginal.GetElement(i);
								IPTBestBetTarget bbTarget = PortalObjectsFactory.CreateBestBetTarget();
								bbTarget.setId(origTarget.getId());
								bbTarget.setType(origTarget.getType());
								bbTarget.setName(origTarget.getName());
								m_arrListTargets.Add(bbTarget);

							}
						}
					}

				}
			}
		}
		return true;
	}

	/**
	 * called to create a new instance of this object
	 */
	public Object Create()
	{
		return new BestBetModel();
	}

	/**
	 * delete the target with the given id
	 * 
	 *@param id (1 based) of element to delete
	 */
	public void DeleteTarget(int id)
	{
		// IDs are 1-based, and only 1 to the current count is accepted; anything else is just
		// logged.
		if (id > 0 && id <= _numTargets())
		{
			m_arrListTargets.RemoveAt(id - 1);
		}
		else
			log.Error("id out of range: id=" + id + " numTargets=" + _numTargets());
	}

	/**
	 * move element with the given id up one position
	 * 
	 *@param id (1 based) of element to move
	 */
	public void MoveTargetUp(int id)
	{
		// Ignored for id 1 and for ids above MAX_TARGETS; otherwise the target swaps with the one
		// above it.
		if (id <= 1 || id > MAX_TARGETS) return;
		SwapTarget(id, id - 1);
	}

	/**
	 * move element with the given id down one position
	 * 
	 *@param id (1 based) of element to move
	 */
	public void MoveTargetDown(int id)
	{
		// Valid for 1 to count-1; the last target cannot move down.
		if (id <= 0 || id >= _numTargets()) return;
		SwapTarget(id, id + 1);
	}

	/**
	 * move element with the given id to the top
	 * 
	 *@param id (1 based) of element to move
	 */
	public void MoveToTop(int id)
	{
		// This swaps with the first target rather than shifting: [A,B,C] with MoveToTop(3) becomes
		// [C,B,A].
		if (id <= 1 || id > MAX_TARGETS) return;
		SwapTarget(1, id);
	}

	/**
	 * move element with the given id to the bottom
	 * 
	 *@param id (1 based) of element to move
	 */
	public void MoveToBottom(int id)
	{
		// This swaps with the last target rather than shifting: [A,B,C] with MoveToBottom(1)
		// becomes [C,B,A].
		if (_numTargets() == id) return;
		SwapTarget(_numTargets(), id);
	}

	/**
	 * swaps the contents of the two positions
	 * 
	 *@param id1 1st element (1 based)
	 *@param id2 2nd element (1 based)
	 */
	protected void SwapTarget(int id1, int id2)
	{
		// Swaps field values, not list entries. All of id1's fields are read first because the
		// setters below overwrite them. A missing position reads as null, and the setters skip it.
		String tempId = GetTargetId(id1);
		String tempApp = GetTargetApp(id1);
		String tempName = GetTargetName(id1);
		SetTargetApp(id1, GetTargetApp(id2));
		SetTargetName(id1, GetTargetName(id2));
		SetTargetId(id1, GetTargetId(id2));
		SetTargetApp(id2, tempApp);
		SetTargetName(id2, tempName);
		SetTargetId(id2, tempId);
	}

	/**
	 * updates the parent space when the editor finishes
	 */
	public void Finish()
	{
		// Finishing pushes the edited values back to the parent model.
		updateParentSpaceOnSubEditorClose();
	}

	/**
	 * returns MAX_TARGETS
	 */
	public int GetMaxTargets()
	{
		return MAX_TARGETS;
	}

	/**
	 * returns STR_MVC_CLASS_NAME
	 */
	public String GetName()
	{
		return STR_MVC_CLASS_NAME;
	}

	/** returns number of targets in the targets list */
	public int GetNumTargets()
	{
		return _numTargets();
	}

	/**
	 * current search string
	 */
	public String GetSearchString()
	{
		return m_searchString;

	}

	/**
	 * the query string used to setup the targets
	 * 
	 *@return the setup query string
	 */
	public String GetSetupSearchString()
	{
		return m_setupSearchString;
	}

	/**
	 * application with the given id
	 * 
	 *@param id
	 *            1 based element id
	 */
	public String GetTargetApp(int id)
	{
		// The 1-based id maps to list index id-1. A null element yields null.
		IPTBestBetTarget bbTarget = (IPTBestBetTarget) m_arrListTargets.GetElement(id - 1);

		if (bbTarget == null) return null;

		return bbTarget.getType();
	}

	/**
	 * id with the given id
	 * 
	 *@param id
	 *            1 based element id
	 */
	public String GetTargetId(int id)
	{
		IPTBestBetTarget bbTarget = (IPTBestBetTarget) m_arrListTargets.GetElement(id - 1);

		if (bbTarget == null) return null;

		return bbTarget.getId();
	}

	/**
	 * name with the given id
	 * 
	 *@param id
	 *            1 based element id
	 */
	public String GetTargetName(int id)
	{
		IPTBestBetTarget bbTarget = (IPTBestBetTarget) m_arrListTargets.GetElement(id - 1);

		if (bbTarget == null) return null;

		return bbTarget.getName();
	}

	/**
	 * sets the application of the element
	 * 
	 *@param id
	 *            1 based element id
	 */
	public void SetTargetApp(int id, String newApp)
	{
		// No-op when there is no element at that position.
		IPTBestBetTarget bbTarget = (IPTBestBetTarget) m_arrListTargets.GetElement(id - 1);
		if (null != bbTarget)
		{
			bbTarget.setType(newApp);
		}
	}

	/**
	 * sets the name of the element
	 * 
	 *@param id
	 *            1 based element id
	 */
	public void SetTargetName(int id, String newName)
	{
		IPTBestBetTarget bbTarget = (IPTBestBetTarget) m_arrListTargets.GetElement(id - 1);
		if (null != bbTarget)
		{
			bbTarget.setName(newName);
		}
	}

	/**
	 * sets the id of the element
	 * 
	 *@param id
	 *            1 based element id
	 */
	public void SetTargetId(int id, String newID)
	{
		IPTBestBetTarget bbTarget = (IPTBestBetTarget) m_arrListTargets.GetElement(id - 1);
		if (null != bbTarget)
		{
			bbTarget.setId(newID);
		}
	}

	/**
	 * save the form data. Calls one of the page specific methods.
	 */
	public int SavePage(String pageName, XPHashtable formData)
	{
		// Any page other than BestBetEditorDP reports invalid (2).
		int retval = 2;
		if (pageName.equals(BestBetEditorDP.STR_MVC_CLASS_NAME)) return SaveMainPage(formData);

		return retval;
	}

	/** update parent space from the values set in this doc */
	public void updateParentSpaceOnSubEditorClose()
	{
		ISearchServerTuningEditorModelRO parentModel = GetParentModel();
		if (null != parentModel)
		{
			// The original search string and in-DB flag let the parent locate the entry being
			// edited, since the search string may have changed.
			parentModel.UpdateBestBetFromSubEditor(m_originalSearchString, m_bIsBestBetInDB, m_searchString, m_setupSearchString, m_arrListTargets);
		}
	}

	/**
	 * save the main form data; raises an error and returns 2 if the data is invalid, 1 otherwise
	 *@param formData
	 */
	protected int SaveMainPage(XPHashtable formData)
	{

		//see if they clicked finish or not, we might not complain
		// if there are no search string or not enough search bets
		// just yet, in the case where they want to cancel this
		boolean clickedFinish = false;
		// "in_hi_PostToSelf" must be present. A value of 2 means Finish; any other value saves
		// without the Finish checks.
		String[] data = (String[]) formData.GetElement("in_hi_PostToSelf");
		if (data[0].equals(XPConvert.ToString(2))) clickedFinish = true;

		// this is the search String field
		data = (String[]) formData.GetElement("in_tx_searchstring");

		//make sure it is there
		if (null != data && 0 != data.length)
		{
			// The search string is trimmed and lowercased with the editor's locale; for example, "
			// Foo " becomes "foo".
			m_searchString = data[0].trim();

			XPLocale locale = new XPLocale(m_asOwner.GetLocale());

			m_searchString = XPStringUtility.ToLowerCase(m_searchString, locale);

			// this is the setup search query string
			String[] setupSearchData = (String[]) formData.GetElement("in_tx_query");

			// When no query field is posted, the earlier setup string is kept.
			if(setupSearchData!=null &&setupSearchData.length > 0)
				m_setupSearchString = setupSearchData[0];
			
			
			// The Finish checks run in this order: empty search string, duplicate query, no
			// targets. The first one that fails raises an error and returns 2.
			if (clickedFinish && 0 == m_searchString.length())
			{
				//they clicked Finish, but we have no value for the search string
				UIError err = new UIError(UIErrorLevel.FRIENDLY, UIErrorScope.CURRENT_USER, null, m_asOwner.GetString(171, "ptmsgs_portaladminmsgs"), m_asOwner
						.GetString(171, "ptmsgs_portaladminmsgs"));
				UIErrorHandler.RaiseError(err, m_asOwner.GetSubSession(), m_asOwner.GetApplication());
				return 2;
			}

			ISearchServerTuningEditorModelRO parentModel = GetParentModel();
			if (null != parentModel && clickedFinish)
			{
				// Returns true when the query is not a duplicate. The third argument is true for a
				// best bet not yet in the DB.
				boolean isNotDup = parentModel.CheckDuplicateBestBetQuery(m_originalSearchString, m_searchString, (!m_bIsBestBetInDB));
				if (!isNotDup)
				{
					//this query is a dup
					UIError err = new UIError(UIErrorLevel.FRIENDLY, UIErrorScope.CURRENT_USER, null, m_asOwner.GetString(173, "ptmsgs_portaladminmsgs"), m_asOwner
							.GetString(173, "ptmsgs_portaladminmsgs"));
					UIErrorHandler.RaiseError(err, m_asOwner.GetSubSession(), m_asOwner.GetApplication());
					return 2;
				}
			}

			if (clickedFinish && 0 == _numTargets())
			{
				//they clicked Finish, but there are no targets
				UIError err = new UIError(UIErrorLevel.FRIENDLY, UIErrorScope.CURRENT_USER, null, m_asOwner.GetString(172, "ptmsgs_portaladminmsgs"), m_asOwner
						.GetString(172, "ptmsgs_portaladminmsgs"));
				UIErrorHandler.RaiseError(err, m_asOwner.GetSubSession(), m_asOwner.GetApplication());
				return 2;
			}

			return 1;
		}
		// A missing or empty search string field makes the page invalid whether or not Finish was
		// clicked.
		log.Warn("BestBetModel::SaveMainPage Search string parameter was not in query string.");
		return 2;
	}

	/** finds the parent model */
	private ISearchServerTuningEditorModelRO GetParentModel()
	{
		AActivitySpace parentSpace = m_asOwner.GetParentSpace();
		if (null != parentSpace)
		{
			// Returns null when there is no parent space.
			return (ISearchServerTuningEditorModelRO) parentSpace.GetModel("SearchServerTuningEditorModel");
		}
		return null;
	}

	/** number of items in the list */
	private int _numTargets()
	{
		// A null list counts as zero targets.
		if (m_arrListTargets == null) return 0;
		return m_arrListTargets.GetSize();
	}

}
