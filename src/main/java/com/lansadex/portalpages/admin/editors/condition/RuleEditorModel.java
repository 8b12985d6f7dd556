package com.lansadex.portalpages.admin.editors.condition;

import com.lansadex.openfoundation.internationalization.XPResourceManager;
import com.lansadex.openfoundation.util.IXPEnumerator;
import com.lansadex.openfoundation.util.XPArrayList;
import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.openfoundation.util.XPException;
import com.lansadex.openfoundation.util.XPHashtable;
import com.lansadex.openfoundation.util.XPStringBuilder;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.portalpages.admin.ptutilities.condition.RulesListModel;
import com.lansadex.portaluiinfrastructure.condition.AConditionType;
import com.lansadex.portaluiinfrastructure.condition.ConditionTypeManager;
import com.lansadex.portaluiinfrastructure.condition.ValidationFailedException;
import com.lansadex.portaluiinfrastructure.editor.ObjEditorModel;
import com.lansadex.portaluiinfrastructure.tree.TreeAS;
import com.lansadex.server.IPTSession;
import com.lansadex.server.IPTSubPortal;
import com.lansadex.server.condition.IPTExpression;
import com.lansadex.server.condition.IPTExpressionInfo;
import com.lansadex.server.condition.IPTExpressionManager;
import com.lansadex.server.condition.IValue;
import com.lansadex.uiinfrastructure.application.varpacks.AppConstants;
import com.lansadex.uiinfrastructure.errordisplay.UIErrorLevel;
import com.lansadex.uiinfrastructure.expandablelist.ExpListModel;
import com.lansadex.uiinfrastructure.statichelpers.GeneralHelpers;
import com.lansadex.uiinfrastructure.tree.ITreeModelRO;
import com.lansadex.uiinfrastructure.tree.TreeLeafNode;
import com.lansadex.uiinfrastructure.web.ApplicationManager;
import com.lansadex.uiinfrastructure.web.IApplication;

/**
 * A class that models the "RuleEditor".
 * */
public class RuleEditorModel extends ObjEditorModel implements IRuleEditorModelRO{
	private static OpenLogger log = OpenLogService.GetLogger(OpenLogService.GetComponent("Portal_Admin"),"com.lansadex.portalpages.admin.editors.condition.RuleEditorModel");

	public static final String STR_MVC_CLASS_NAME = "RuleEditorModel";
	

	/**
	 * The ID of the Subportal's preview action.
	 */
	private int m_nSubportalActionID;
	
	/**
	 * The name of the treespace containing the subportals
	 */
	private String m_sSubportalTreeSpaceID;
	
	/**
	 * The Rule's name
	 */
	private String m_strExpressionName;
		
	/**
	 * Stub RuleEditorModel Constructor.
	 * */
	public RuleEditorModel() {
        // Disables security verification
        m_bDisableSecurity = true;
	}
    
	/**
	 * Standard Create Method
	 * @return	A newly created RuleEditorModel.
	 * */
	public Object Create(){
		return new RuleEditorModel();
	}
	

	/**
	 * Do Task After Store.
	 * Sets additional properties of the object upon successful
	 * store.
	 */
	public void DoTaskAfterStore() {		
		IPTExpressionInfo ptInfo = null;
		XPArrayList xpArSubExpressions = new XPArrayList();
		IXPEnumerator condTypes = ConditionTypeManager.GetInstance().GetArrayConditionTypes().GetEnumerator();
		while (condTypes.MoveNext())
		{
			AConditionType current = (AConditionType) condTypes.GetCurrent();
			try 
			{
				// Gives null when this type's list is empty, one condition expression for a single
				// entry, or an OR expression over several entries. On a validation failure it
				// throws after deleting the expressions it created for this type.
				ptInfo = GetSubExpressions(current);
			} 
			catch (Exception e) 
			{
				//validation fails on one of the values, delete previous subexpressions
				IXPEnumerator arSubEnum = xpArSubExpressions.GetEnumerator();
				// Expressions built for earlier condition types are deleted here, and the rule
				// keeps its old content.
				while (arSubEnum.MoveNext())
				{
					ptInfo = (IPTExpressionInfo)arSubEnum.GetCurrent();
					m_Session.GetExpressions().Delete(ptInfo.GetObjectID());
				}
				
				// The resource manager localizes the validation message into the owner's language.
				IApplication application = ApplicationManager.GetInstance().GetApplication(AppConstants.MAIN_APPLICATION_NAME.ToString());
				XPResourceManager xpRM = (XPResourceManager)application.GetCachingManager().GetEntry("ResourceManager");
				GeneralHelpers.SetUIError(this.m_asOwner,OpenLogService.GetComponent("Portal_Admin"), "GetConditionValue ", null, true, 
						UIErrorLevel.SERIOUS,current.GetValidationFailedString(xpRM,this.m_asOwner.GetLanguage()));				
				return;
			}
			
			if (null != ptInfo)
				xpArSubExpressions.Add(ptInfo);
		}
		
		//The rule is attached to no condition, report an error and keep the rule's old content
		if (xpArSubExpressions.IsEmpty())
		{
			GeneralHelpers.SetUIError(this.m_asOwner,OpenLogService.GetComponent("Portal_Admin"), "RuleEditorModel::DoTaskAfterStore ", null, true, 
					UIErrorLevel.SERIOUS,this.m_asOwner.GetString(2859, "ptmsgs_portaladminmsgs"));
			return;
		}
			
		//if the expression is a condition, set the condtion type to none
		if (2 == GetEditorType()){
			// When editing an existing rule, its old content is cleared first, because the
			// condition lists hold the complete new content and the rule is rebuilt from them. The
			// value -1 is what GetDescription treats as no condition type and no operator.
			if (((IPTExpression)m_ptObject).IsCondition())
			{
				((IPTExpression)m_ptObject).SetConditionTypeID(-1);
				((IPTExpression)m_ptObject).SetConditionValue(-1,null);				
			}
			else
			{
				//delete all the current subexpressions of the expression 
				int[] arSubExpressions = ((IPTExpression)m_ptObject).QuerySubExpressionIDs();
				m_Session.GetExpressions().DeleteObjects(arSubExpressions);
				((IPTExpression)m_ptObject).SetOperatorID(-1); 
			}
		}
		
		//the rule has only one condition attached, set the subexpressions
		if (1 == xpArSubExpressions.GetSize())
		{
			// With a single type no extra level is kept. The wrapper's content is copied into the
			// rule itself and the wrapper is deleted below. This holds both for a lone condition
			// and for an OR wrapper over several entries of one type.
			ptInfo = (IPTExpressionInfo)xpArSubExpressions.GetElement(0);
			if (ptInfo.IsCondition())
			{						
				((IPTExpression)m_ptObject).SetConditionTypeID(ptInfo.GetConditionTypeID());
				IValue objCondValue = ptInfo.GetConditionValue();
				((IPTExpression)m_ptObject).SetConditionValue(objCondValue.GetType(),objCondValue.GetValue());
			}
			else
			{
				((IPTExpression)m_ptObject).SetOperatorID(ptInfo.GetOperatorID());
				((IPTExpression)m_ptObject).AddSubExpressions(ptInfo.QuerySubExpressionIDs());
				// The child IDs are now on the rule, so they are taken off the wrapper before the
				// wrapper is deleted.
				IPTExpression ptExpression = (IPTExpression)m_Session.GetExpressions().Open(ptInfo.GetObjectID(), false);
				ptExpression.RemoveSubExpressions(ptInfo.QuerySubExpressionIDs());
			}
			m_Session.GetExpressions().Delete(ptInfo.GetObjectID());
		}
		else
		{
			// With several condition types, their expressions are joined under operator 2, which
			// GetDescription renders as AND. Within one type, GetSubExpressions has already joined
			// the entries with OR. Example: two entries of type X and one of type Y give the rule
			// (X1 OR X2) AND Y1.
			int arSubExpressions[] = new int[xpArSubExpressions.GetSize()];
			for (int i = 0; i < xpArSubExpressions.GetSize(); i++)
			{
				ptInfo = (IPTExpressionInfo)xpArSubExpressions.GetElement(i);
				arSubExpressions[i] = ptInfo.GetObjectID();
			}
			
			((IPTExpression)m_ptObject).SetOperatorID(2);
			((IPTExpression)m_ptObject).AddSubExpressions(arSubExpressions);
		}
		
		//construct the description of the expression
		IPTExpression ptExpression = (IPTExpression)m_ptObject;
		// A description failure is only logged, so the rule is still stored without a new
		// description.
		try
		{
			String strDescription = GetDescription(ptExpression.GetConditionTypeID(),
					ptExpression.GetConditionValue(),
					ptExpression.GetOperatorID(),
					ptExpression.QuerySubExpressionIDs()
			);			
			// Descriptions longer than 250 characters are cut to 250.
			strDescription = GeneralHelpers.TruncateLongString(strDescription, 250, false);
			ptExpression.SetDescription(strDescription);
		}
		catch (Exception e)
		{
			log.Error("RuleEditorModel::DoTaskAfterStore Unable to set the Description. The following exception occured: " + e);
		}
		
		// Store whatever we've done.
		ptExpression.LockObject();
		try 
		{
			// The lock taken just above is released in the finally block whether Store succeeds or
			// throws.
			ptExpression.Store();
		}
		catch(Exception e) 
		{
			//if cannot store the object do not continue
			log.Error("RuleEditorModel::DoTaskAfterStore Unable to store the object. The following exception occured: " + e);
			GeneralHelpers.SetUIError(this.m_asOwner,OpenLogService.GetComponent("Portal_Admin"), "RuleEditorModel::DoTaskAfterStore ", e, false, 
					UIErrorLevel.SERIOUS,this.m_asOwner.GetString(158, "ptmsgs_portalinfrastructure"));
			return;
		}
		finally 
		{		
			ptExpression.UnlockObject();
		}			
	}
	
	/**
	 * Constructs the description string given ptExpression information
	 * @param nConditionTypeID
	 * @param objCondtionValue
	 * @param nOperatorID
	 * @param arSubExpressionIDs
	 * @return Expression description
	 */
	private String GetDescription(int nConditionTypeID,IValue objCondtionValue,int nOperatorID,int arSubExpressionIDs[])
	{
		
		// A rule is atomic when it has a condition type and no operator (-1). Anything else is
		// described recursively from its children and wrapped in parentheses. Example: an OR over
		// conditions described "a" and "b", ANDed with "c", gives "((a OR b) AND c)".
		if (-1 != nConditionTypeID && nOperatorID == -1)
		{
			//simple atomic expression
			AConditionType condType = (AConditionType)ConditionTypeManager.GetInstance().GetHashedConditionTypes().GetElement(new Integer(nConditionTypeID));
			return condType.GetDescriptionString(objCondtionValue, (IPTSession)m_asOwner.GetUserSession());
		}
		else
		{
			String strOpName = null;
			switch(nOperatorID)
			{
				case 3:
					break;
				case 2:
					strOpName = " AND ";
					break;
				case 1:
					strOpName = " OR ";
					break;
			}
			XPStringBuilder sbDescription = new XPStringBuilder();
			IPTExpressionManager ptExpressionManager = (IPTExpressionManager)m_Session.GetExpressions();
									
			sbDescription.Append("(");			
			for (int i = 0; i < arSubExpressionIDs.length; i++)
			{
				IPTExpressionInfo ptExpressionInfo = ptExpressionManager.CachedOpenExpressionInfo(arSubExpressionIDs[i]);					
				// Operator 3 prefixes every child with "NOT " and puts no separator between
				// children, so a single child "a" gives "(NOT a)".
				if (3 ==  nOperatorID )
					sbDescription.Append("NOT ").Append(GetDescription(ptExpressionInfo.GetConditionTypeID(),
												   		  ptExpressionInfo.GetConditionValue(),
												   		  ptExpressionInfo.GetOperatorID(),
												   		  ptExpressionInfo.QuerySubExpressionIDs()));
				else
				{
					sbDescription.Append(GetDescription(ptExpressionInfo.GetConditionTypeID(),
							  	   ptExpressionInfo.GetConditionValue(),
							  	   ptExpressionInfo.GetOperatorID(),
							  	   ptExpressionInfo.QuerySubExpressionIDs()));
					// The separator goes only between children, never after the last one.
					if (arSubExpressionIDs.length - 1 != i) 	
						sbDescription.Append(strOpName);
				}
			}
			sbDescription.Append(")");
			
			return sbDescription.ToString();
		}		
	}
	
	/**
	 * Do Task before Store.
	 * Sets additional properties of the object in order to be stored.
	 * The ObjEditorModel's Store method is called right afterwards.
	 */
	public void DoTaskBeforeStore() {
		// Set name and set the action to be performed for the subportal
		try {
			((IPTExpression)m_ptObject).SetName(m_strExpressionName);
		}
		catch (Exception e) {
			// Each failure in this method is logged and rethrown as an XPException carrying a
			// localized message.
			log.Error("RuleEditorModel::DoTaskBeforeStore Unable to set the Name: " + m_strExpressionName + ". The following exception occured: " + e);
			throw new XPException(m_asOwner.GetString(2860, "ptmsgs_portaladminmsgs"), e);
		}
		
		// Set the action type and id
		try {
			((IPTExpression)m_ptObject).SetActionType(1);
			((IPTExpression)m_ptObject).SetActionValue(m_nSubportalActionID);
		}
		catch (Exception e) {
			log.Error("RuleEditorModel::DoTaskBeforeStore Unable to set the Subportal Action: " + m_nSubportalActionID + ". The following exception occured: " + e);
			throw new XPException(m_asOwner.GetString(2861, "ptmsgs_portaladminmsgs"), e);
		}
		
		// If it's a new page we need to set the rank
		if(1 == GetEditorType()) {
			// Only new rules get a rank, set to one past the next index of the parent space's
			// "SubportalRulesList" model.
			try {
				// Set the rank from the next index of the parent rules list
				RulesListModel listModel = (RulesListModel) m_asOwner.GetParentSpace().GetModel("SubportalRulesList");
				((IPTExpression)m_ptObject).SetTopicPos(listModel.m_nNextIndex + 1);
			}
			catch(Exception e) {
				log.Error("RuleEditorModel::DoTaskBeforeStore Unable to set the Rank. The following exception occured: " + e);				
				throw new XPException(m_asOwner.GetString(2862, "ptmsgs_portaladminmsgs"), e);				
			}
		}
	}
	
	/**
	 * Standard DoTaskOnStartEditor method.
	 * Initializes various properties of the Model. 
	 */
	public void DoTaskOnStartEditor(XPHashtable _htFormData) {
		//initialize the listModels
		IXPEnumerator condTypes = ConditionTypeManager.GetInstance().GetArrayConditionTypes().GetEnumerator();
		// Every condition type's list is initialized up front, because saving and storing later
		// fetch each list by the type's identifier and use it without a null check.
		while (condTypes.MoveNext())
		{
			AConditionType current = (AConditionType) condTypes.GetCurrent();
			ExpListModel conditionsList = (ExpListModel)m_asOwner.GetModel(current.GetConditionTypeIdentifier());
			current.InitializeMyConditionsList(conditionsList, this.m_asOwner.GetLanguage());
		}
		
		//Initializes Value of Name and Subportal Action
		if (1 == GetEditorType()){
			// A new rule starts with a localized default name and -1, meaning no subportal is
			// selected.
			m_strExpressionName = m_asOwner.GetString(3144, "ptmsgs_portaladminmsgs");
			m_nSubportalActionID = -1;
		}
		// For an existing rule, a failed read falls back to the same defaults a new rule gets.
		if (2 == GetEditorType()){							
			try {
				m_strExpressionName = ((IPTExpression)m_ptObject).GetLocalizedName();				
			}
			catch(Exception e) {
				log.Error("RuleEditorModel::DoTaskOnStartEditor Unable to get the Rule's Name. The following exception occured: " + e);
				m_strExpressionName = m_asOwner.GetString(3144, "ptmsgs_portaladminmsgs");
			}
			
			try {
				m_nSubportalActionID = ((IPTExpression)m_ptObject).GetActionValue();				
			}
			catch(Exception e) {
				log.Error("RuleEditorModel::DoTaskOnStartEditor Unable to get the Rule's Subportal Action. The following exception occured: " + e);
				m_nSubportalActionID = -1;
			}
			
			//fill the condition lists with all the conditions
			try {
				// A rule that is itself a condition goes into one list, while a compound rule is
				// walked down to its conditions. A failure leaves the lists filled only up to that
				// point, so it is reported and the editor is made read-only: storing would rebuild
				// the rule from the partial lists.
				if(((IPTExpression)m_ptObject).IsCondition()) {	
					IPTExpressionManager ptExpressionManager = (IPTExpressionManager)m_Session.GetExpressions();
					AddSubExpressionToList(ptExpressionManager.CachedOpenExpressionInfo(m_nObjectID));
				} else {
					int[] nSubExpressionIDs = ((IPTExpression)m_ptObject).QuerySubExpressionIDs();	
					AddMultipleSubExpressionsToList(nSubExpressionIDs);					
				}
			}
			catch(Exception e) {
				GeneralHelpers.SetUIError(this.m_asOwner,OpenLogService.GetComponent("Portal_Admin"), "RuleEditorModel::DoTaskOnStartEditor ", e, true, 
						UIErrorLevel.SERIOUS,this.m_asOwner.GetString(97, "ptmsgs_portalinfrastructure"));
				m_bIsEditorReadOnly = true;
			}
		}
	}
	
	/**
	 * 	Cancels the editor. If in create mode the temporary object is deleted.
	 */
	public void Cancel() {
		// Only in create mode is there a temporary expression to delete, and a failed delete is
		// only logged.
		if(1 == GetEditorType()) {
			try {
				// Skip deletion when the object's lock state is 2
				if( m_ptObject.GetLockState() != 2 ) {
					m_Session.GetExpressions().Delete(GetObjectID());
				}
			}
			catch(Exception e) {
				log.Error("RuleEditorModel::Cancel Unable to delete Expression with ID: " + GetObjectID() + ". The following exception occured: " + e);
			}
		}
	}

	
	
	/**
	 * Returns the access level required to edit the rule.
	 * */
	public String GetAccessEdit() 
	{
		return XPConvert.ToString(7);
	}
	


	/**
	 * Returns the MVC class name.
	 */
	public String GetName() 
	{
		return STR_MVC_CLASS_NAME;
	}
	
	/**
	 * @see ObjEditorModel#SavePage(String, XPHashtable)
	 * */
	public int SavePage(String _sPageName, XPHashtable _htFormData) {
		// The name is taken from the first value of "in_tx_Name" whenever the form sends a
		// non-empty one, on any page.
		int nPageStatus = super.SavePage(_sPageName, _htFormData); // do default editor page save
		//Handle Name 
		if(_htFormData.ContainsKey("in_tx_Name"))
		{
			String[] aDataValue =(String[])_htFormData.GetElement("in_tx_Name");
			if(null != aDataValue && 0 != aDataValue.length){
				m_strExpressionName = aDataValue[0];
			}			
		}
				
		if(_sPageName.equals("RuleEditorMainDP"))
		{
             
            // save the list models
            IXPEnumerator condTypes = ConditionTypeManager.GetInstance().GetArrayConditionTypes().GetEnumerator();
            while (condTypes.MoveNext())
            {
                AConditionType current = (AConditionType) condTypes.GetCurrent();
                ExpListModel condListModel = (ExpListModel)m_asOwner.GetModel(current.GetConditionTypeIdentifier());    
                // Each list's status overwrites the previous one, so the page status returned is
                // that of the last condition type's list, not the one from the base save.
                nPageStatus = condListModel.SaveSection(_htFormData);
            }            
		}
		return nPageStatus;
	}
	
	/**
	 * The value of the subportal property comes from the tree containing the subportals.
	 * Sets m_nSubportalActionID to the selected subportal after repost.
	 */
	public void SetSubportalActionOnRepost() {
		// determine which info was selected based on the spacename passed in via request
		TreeAS asSubportalTree = (TreeAS)m_asOwner.GetSubSpace("SubportalTree");

		//try to get the tree model and determine what's selected
		if(null != asSubportalTree) {
			ITreeModelRO myTree = (ITreeModelRO)asSubportalTree.GetModel("TreeModel");
			XPArrayList mySelected = myTree.GetSelectedItems();

			//the last selected object wins
			for(int i = 0; i < mySelected.GetSize(); i++){
				// With no selection, or no "SubportalTree" subspace, the current subportal stays
				// unchanged.
				m_nSubportalActionID = ((TreeLeafNode)mySelected.GetElement(i)).m_nObjectID;
				log.Debug("RuleEditorModel::SetSubportalActionOnRepost New Subportal ID: " + m_nSubportalActionID);			
			}
		}		
	}
	
	/**
	 * @return the localized name of the selected subportal, or null if none is set or it cannot be read
	 */
	public String GetSubportalActionName()
	{
		try {
			String subportalName = null;
			// -1 means no subportal is selected, which yields null.
			if ( -1 != m_nSubportalActionID )
			{
				IPTSubPortal objSubPortal = (IPTSubPortal)m_Session.GetSubPortals().Open(m_nSubportalActionID, false);
				subportalName = objSubPortal.GetLocalizedName();
			}
			return subportalName;			 
		}
		catch (Exception e) {
			log.Error("RuleEditorModel::GetSubportalActionName Unable to get the Subportal Name. The following exception occured: " + e);
			return null;
		}
	}
	

	/**
	 * Sets the TreeSpaceID which contains the subportal tree.
	 * @param _sSubportalTreeSpaceID
	 */
	public void SetSubportalTreeSpaceID(String _sSubportalTreeSpaceID) {
		m_sSubportalTreeSpaceID = _sSubportalTreeSpaceID;
		log.Debug("InvitationModel::SetSubportalTreeSpaceID New User TreeSpace ID: " + _sSubportalTreeSpaceID);
	}
	
	/**
	 * Returns the name of the TreeSpace which contains the subportal tree.
	 * @return the subportal tree space ID
	 */
	public String GetSubportalTreeSpaceID() {
		return m_sSubportalTreeSpaceID;
	}
	
	/**
	 * @return the expression name
	 */
	public String GetExpressionName() {
		return m_strExpressionName;
	}
	
	/**
	 * Create all the subexpression that are attached to the expression
	 * @param objCondType
	 * @return all the subexpressions corresponding to objCondType
	 */
	private IPTExpressionInfo GetSubExpressions(AConditionType objCondType)
	{
		ExpListModel condListModel = (ExpListModel)m_asOwner.GetModel(objCondType.GetConditionTypeIdentifier());
		int nCount = condListModel.GetNumObjects();
		
		if (0 == nCount)
			return null;
		
		int expressions[] = new int[nCount];
		IPTExpressionManager ptExpressionManager = (IPTExpressionManager)m_Session.GetExpressions(); 
		IPTExpression ptExpression = null;

		for (int i = 0; i < nCount; i++)
		{
			Object objCondValue = null;
			try 
			{
				// Validates the list entry at index i. A failure deletes every expression this
				// call already stored and rethrows. Slots not yet filled are still 0 from array
				// creation, so the > 0 test skips them.
				objCondValue = objCondType.GetConditionValue(i, condListModel.GetItems());		
			} 
			catch (ValidationFailedException vfe)
			{
				//validation fails for this condition, delete all previous condtions
				for (int j = 0; j < nCount; j++)
				{
					if (expressions[j] > 0)
						ptExpressionManager.Delete(expressions[j]);
				}
				
				throw vfe; //rethrow the exception
			}
			ptExpression = (IPTExpression)ptExpressionManager.Create(2);
			// Every generated expression is named after the rule and the type; for example, rule
			// "Sales" with identifier "Group" gives "Sales-Group".
			ptExpression.SetName(m_strExpressionName + "-" + objCondType.GetConditionTypeIdentifier());
			ptExpression.SetConditionTypeID(objCondType.GetTypeID());
			ptExpression.SetConditionValue(objCondType.GetConditionValueType(), objCondValue);				
			ptExpression.Store();
			ptExpression.UnlockObject();
			
			expressions[i] = ptExpression.GetObjectID();						
		}
		
		// A single entry needs no wrapper. Several entries of one type are combined under operator
		// 1, which GetDescription renders as OR.
		if (1 == nCount)
			//there is only one condition, return this expression info
			return ptExpressionManager.CachedOpenExpressionInfo(expressions[0]);
		else
		{
			// There is more than one condition of the same type. Create an expression of type OR which will contain all of them.
			ptExpression = (IPTExpression)ptExpressionManager.Create(2);
			ptExpression.SetName(m_strExpressionName + "-" + objCondType.GetConditionTypeIdentifier());
			ptExpression.SetOperatorID(1);
			ptExpression.Store();
			ptExpression.UnlockObject();
			ptExpression.AddSubExpressions(expressions);					
			return ptExpressionManager.CachedOpenExpressionInfo(ptExpression.GetObjectID());
		}		
	}
	
	/**
	 * Walks the expression tree depth first and puts only the leaf conditions into the lists. The
	 * operators between them are not kept, since storing rebuilds the structure from the lists.
	 */
	private void AddMultipleSubExpressionsToList(int[] nSubExpressionIDs) {		
		IPTExpressionManager ptExpressionManager = (IPTExpressionManager)m_Session.GetExpressions();
		
		for(int i = 0; i < nSubExpressionIDs.length; i++) {
			IPTExpressionInfo ptInfo = ptExpressionManager.CachedOpenExpressionInfo(nSubExpressionIDs[i]);
			if(ptInfo.IsCondition()) {
				AddSubExpressionToList(ptInfo);
			} else {
				AddMultipleSubExpressionsToList(ptInfo.QuerySubExpressionIDs());
			}
		}
	}
	
	/**
	 * Adds the condition value of a condition expression to the matching condition list.
	 * @param ptInfo
	 */
	private void AddSubExpressionToList(IPTExpressionInfo ptInfo) {
		AConditionType objCondType = (AConditionType)ConditionTypeManager.GetInstance().GetHashedConditionTypes().GetElement(new Integer(ptInfo.GetConditionTypeID()));
		
		// A condition whose stored value type differs from what its type expects is logged and
		// left out of the list.
		if(ptInfo.GetConditionValue().GetType() == objCondType.GetConditionValueType())
		{
			ExpListModel conditionsList = (ExpListModel)m_asOwner.GetModel(objCondType.GetConditionTypeIdentifier());
			IPTSession ptUserSession = (IPTSession)m_asOwner.GetUserSession();
			objCondType.AddItemToMyConditionsList(ptInfo.GetConditionValue().GetValue(), conditionsList, ptUserSession);
		}
		else {
			log.Error("RuleEditorModel::AddSubExpressionToList Unable to add a condition value to the list. The value type of the condition is wrong.");	
		}
	}
}
