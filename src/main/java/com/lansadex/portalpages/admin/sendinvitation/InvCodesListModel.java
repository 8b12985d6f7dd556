/*
 * Backs an expandable list of one invitation's codes that still have invites left and have not
 * expired, and creates new codes from a posted form. The expected order is SetInvitationID, then
 * Init, which reads the session and builds a page manager holding a date picker named "DP_One",
 * then InitInvitationExpList, which opens the invitation and fills the rows through AddRows.
 * SaveSection hands posted arguments to the page manager that owns the picker. AddRowsOnRepost
 * reads the name, invite count and picker date, then validates them, creates the code and reloads
 * the rows. Each row is a four-slot array indexed by the INVEXPLIST_COL_* constants, and the
 * getters expose the current form values and picker manager.
 */
package com.lansadex.portalpages.admin.sendinvitation;

import com.lansadex.openfoundation.internationalization.XPLocale;
import com.lansadex.openfoundation.internationalization.XPTimeZone;
import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.openfoundation.util.XPDateFormat;
import com.lansadex.openfoundation.util.XPDateTime;
import com.lansadex.openfoundation.util.XPException;
import com.lansadex.openfoundation.util.XPHashtable;
import com.lansadex.openfoundation.util.XPStringBuilder;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.portaluiinfrastructure.login.PTPersonalSettingsHelper;
import com.lansadex.portaluiinfrastructure.resultwrapper.ASQueryResultWrapper;
import com.lansadex.portaluiinfrastructure.resultwrapper.IASQueryResult;
import com.lansadex.server.IPTInvitation;
import com.lansadex.server.IPTObjectManager;
import com.lansadex.server.IPTSession;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.arraywrapper.PTGrowableSortedArrayWrapper;
import com.lansadex.uiinfrastructure.expandablelist.ExpListModel;
import com.lansadex.uiinfrastructure.pagecontrols.datepicker.ADatePickerComponent;
import com.lansadex.uiinfrastructure.pagecontrols.framework.PageMgr;
import com.lansadex.uiinfrastructure.pagecontrols.jsdatepicker.JSDatePicker;
import com.lansadex.uiinfrastructure.pagecontrols.jsdatepicker.JSDatePickerMgr;
import com.lansadex.uiinfrastructure.pagecontrols.jsdatepicker.JSDatePickerVersionMgr;
import com.lansadex.uiinfrastructure.statichelpers.ConfigHelper;
import com.lansadex.uiinfrastructure.statichelpers.ImgSvrURLHelper;
import com.lansadex.xpshared.htmlconstructs.PTImageType;
import com.lansadex.xpshared.jsutil.JSRegistry;

public class InvCodesListModel extends ExpListModel implements IInvCodeListModelRO 
{
	 private static OpenLogger log = OpenLogService.GetLogger(OpenLogService.GetComponent("Portal_Admin"), "com.lansadex.portalpages.admin.sendinvitation.InvCodesListModel");

	 
	public static final String STR_MVC_CLASS_NAME = "InvCodesListModel";
	
	/**
	 * Rows have four slots, but InitInvitationExpList configures columns only for NAME, NUMOFINV
	 * and EXPR; the CODE slot is carried in each row without a column entry.
	 */
	public static final int INVEXPLIST_COL_MAX = 4;
	public static final int INVEXPLIST_COL_NAME = 0;
	public static final int INVEXPLIST_COL_NUMOFINV = 1;
	public static final int INVEXPLIST_COL_EXPR = 2;
	public static final int INVEXPLIST_COL_CODE = 3;
	
	/**
	 * Request key that the control also reads to find the invitation ID.
	 */
	public static final String CONTROLARGUMENT_OBJECTID = "in_hi_objectid";
	
	/**
	 * Initial capacity passed to the sorted array in InitializeSortedArray.
	 */
	public static final int INVEXPLIST_DEFAULT_INITIAL_SIZE = 50;
	
	/**
	 * Stays null until InitInvitationExpList opens it; AddRows and CreateNewInvLink dereference
	 * it, so they depend on that open having succeeded.
	 */
	protected IPTInvitation m_objInv;
	protected String m_strInvName;
	/**
	 * Starts at 1, is reset to 1 after a successful creation, and becomes -1 when the posted value
	 * cannot be parsed.
	 */
	protected int m_nInvNoi = 1;
	protected PTImageType m_imgRowIcon;
	
	/**
	 * Sentinel kept until SetInvitationCode is called; GetInvitationCode warns while it is still
	 * in place.
	 */
	protected String m_strCurrentInvCode = "Invalid";
	/**
	 * Set to true only after the invitation opens without an exception.
	 */
	protected boolean m_bInvObj = false;
	protected int m_nInvitationID = -1;
	/**
	 * Kept as Object and cast to IPTSession in InitInvitationExpList.
	 */
	private Object m_Session;
	/**
	 * Both managers are built by InitializeDatePickerMgrs; the picker manager is registered with
	 * the page manager.
	 */
	private JSDatePickerMgr m_ptJSDatePickerMgr;
	private PageMgr m_ptPageMgr;
	
	/**
	 * Queries the invitation's codes and appends a row only when the count is above zero and now
	 * is before the expiry; for example, 3 invites expiring tomorrow is added, while 0 invites or
	 * a date of yesterday is skipped. Existing rows are not cleared here, so callers that reload
	 * must clear first.
	 */
	public void AddRows() 
	{
		//Grab information from invitation object...
		IASQueryResult qrInvCodes = new ASQueryResultWrapper( m_objInv.QueryInvitationCodes());
		int iNumInvites = 0;
		XPDateTime dtExprDate;
		
		XPDateTime xpNow = new XPDateTime(); //current time and date, used to compare...
		
		for( int i = 0; i < qrInvCodes.GetCount(); ++i)
		{
			iNumInvites = XPConvert.ToInteger( qrInvCodes.GetFields( i, 262144));
			// A field value that is not an XPDateTime raises ClassCastException here.
			dtExprDate = (XPDateTime) qrInvCodes.GetFields( i, 65536);
			
			
			//add invitation code to the row list if it hasn't expired and there are invites left on it...
			if( iNumInvites > 0 && xpNow.Before( dtExprDate ) )
			{
				Object[] objInvitationCode = new Object[INVEXPLIST_COL_MAX];
				objInvitationCode[INVEXPLIST_COL_NAME] = qrInvCodes.GetFields( i, 16);
				objInvitationCode[INVEXPLIST_COL_NUMOFINV] = new Integer( iNumInvites);
				objInvitationCode[INVEXPLIST_COL_EXPR] = dtExprDate;  //XPDateTime
				objInvitationCode[InvCodesListModel.INVEXPLIST_COL_CODE] = qrInvCodes.GetFields( i, 131072);
				
		
				// Appends to the items held by the ExpListModel base; the sorted order comes from
				// InitializeSortedArray.
				super.GetItems().AddRow( objInvitationCode);
			}
		}
	}
	
	//this is here since ExpListModel forces this abstract function to be implemented...
	public void AddRowsOnRepost( XPHashtable _htFormData){
	}
	
	
	/**
	 * Returns null on success, or else two localized messages joined by a non-breaking space for
	 * the page to show. A name that is missing or unparsable, or a missing count, keeps the value
	 * already held, which is the defaults from Init or the last post.
	 */
	public String AddRowsOnRepost( XPHashtable _htFormData, int _nDummy)
	{
		//extract form variables...  and make sure they're not null
		String[] data = ((String []) _htFormData.GetElement( "in_tx_Name"));
		XPDateTime _dInvExpr = null;
		
		if( null != data && 0 != data.length && null != data[0] )
		{
        	m_strInvName = data[0];
        	log.Debug("InvCodesListModel::AddRowsOnRepost InvName value: " + m_strInvName);      	
        }
        else{
        	log.Warn("InvCodesListModel::AddRowsOnRepost InvName was not in Query String.");      	
        }
		
		data = ((String []) _htFormData.GetElement( "in_tx_NumOfInv"));
		if( null != data && 0 != data.length && null != data[0] )
		{
			
			try{
				m_nInvNoi = XPConvert.ToInteger( data[0]);
			}
			catch ( Exception e )
			{
				log.Error( "InvCodesListModel::AddRowsOnRepost could not parse Number of Invites " + data[0]);
				// An unparsable count is logged and stored as -1.
				m_nInvNoi = -1;
			}
        	
			log.Debug("InvCodesListModel::AddRowsOnRepost InvNoi value: " + m_nInvNoi);      	
        }
        else{
        	log.Warn("InvCodesListModel::AddRowsOnRepost InvNoi was not in Query String.");      	
        }
		
		// Looks up the picker that Init registered under "DP_One", so Init must have run or the
		// manager is null.
		JSDatePicker ptJSDatePicker = (JSDatePicker) m_ptJSDatePickerMgr.GetComponent("DP_One");
		String strValue=ptJSDatePicker.GetSelectedDateAsString();
		
		// An empty selection, like a date that fails to parse, leaves the date null, which leads
		// to the failure message below.
		if (null != strValue && !strValue.equals(""))
		{
			try{
				_dInvExpr = ptJSDatePicker.GetDateAsDateTime();
			}
			catch ( XPException e )
			{
				log.Error( "InvCodesListModel::AddRowsOnRepost could not parse date " + strValue);
				_dInvExpr = null;
			}
			
			log.Debug("InvCodesListModel::AddRowsOnRepost InvExpr value: " + strValue);      	
        }
        else{
        	log.Warn("InvCodesListModel::AddRowsOnRepost InvExpr was not in Query String.");      	
        }
		
		XPDateTime now = new XPDateTime();
		XPStringBuilder sb;
		
		//check to make sure expiration date isn't in the past
		if( null != _dInvExpr && _dInvExpr.Before(now) )
		{
			sb = new XPStringBuilder(200);
			
			sb.Append( m_asOwner.GetString( 1293, "ptmsgs_portaladminmsgs"));
   			sb.Append( "&nbsp;");
   			sb.Append( m_asOwner.GetString( 1289, "ptmsgs_portaladminmsgs"));
   			
			return sb.ToString();
		}
		
		// On success the list is cleared and reloaded, so the new code appears without duplicating
		// the rows that were already loaded.
		if( null != _dInvExpr && CreateNewInvLink( m_strInvName, m_nInvNoi, _dInvExpr ) ){
			super.GetItems().ClearArray();
			AddRows();
			
			//Now reset the text fields to their defaults
			m_strInvName = m_asOwner.GetString( 1308, "ptmsgs_portaladminmsgs");
			m_nInvNoi = 1;
			return null;  //return with no errors...
		}		
		else{
			sb = new XPStringBuilder(200);
			
			sb.Append( m_asOwner.GetString( 1295, "ptmsgs_portaladminmsgs"));
   			sb.Append( "&nbsp;");
   			sb.Append( m_asOwner.GetString( 1289, "ptmsgs_portaladminmsgs"));
   			
			return sb.ToString();
		}
		
	}
	
	public Object Create()
	{
		return new InvCodesListModel();
	}
	
	/**
	 * Returns true only if the server call returns normally; any exception is logged with the
	 * inputs and turned into false.
	 */
	public boolean CreateNewInvLink( String _strInvName, int _nInvNoi, XPDateTime _dInvExpr ){
		boolean bSuccess = false;
		 
		try{
			m_objInv.CreateNewInvitationCode( _strInvName, _dInvExpr, _nInvNoi);
			bSuccess = true;
		}
		catch ( Exception e )
		{
			XPDateFormat dateFormat = XPDateFormat.GetDateInstance(2);
			log.Error( "InvCodesListModel::CreateNewInvLink Could not create code using " + _strInvName + ", " + _nInvNoi + ", " + dateFormat.Format( _dInvExpr));
			bSuccess = false;
		}
		
		return bSuccess;
	}
	
	public boolean GetInvObjectStatus(){
		return m_bInvObj;
	}
	
	public String GetInvitationCode()
	{
		// Warns, but still returns the sentinel, when no code has been set.
		if( m_strCurrentInvCode == "Invalid" )
			log.Warn("InvCodesListModel::GetInvitationCode Invitation Code was not Set.");
		
		return m_strCurrentInvCode;
	}


	
	
	public int GetInvitationID() {
		return m_nInvitationID;
	}

	public String GetName()
	{
		return STR_MVC_CLASS_NAME;
	}
	
	public PTImageType GetRowIcon(){
		return m_imgRowIcon;
	}
	
	//Due to the fact we're inheriting from ExpList, we have to include this Init()
	@Override
	public void Init( AActivitySpace parent){
		m_asOwner = parent;
		// A session that is not an IPTSession raises ClassCastException here.
		m_Session = (IPTSession) m_asOwner.GetUserSession();
		
		m_strInvName = m_asOwner.GetString( 1308, "ptmsgs_portaladminmsgs");
		
		// Must run before AddPageControl below, because it creates m_ptPageMgr.
		InitializeDatePickerMgrs();
		
		// Adds the picker bound to form "mainform" with ID "DP_One" and registers it so that
		// AddRowsOnRepost can look it up by name.
		ADatePickerComponent ptJSDatePicker=(ADatePickerComponent)m_ptPageMgr.AddPageControl("DatePicker");
		ptJSDatePicker.Init("mainform",m_ptPageMgr,"DP_One");
		m_ptJSDatePickerMgr.RegisterComponent(ptJSDatePicker);	
	}
	
	/**
	 * Builds the page manager from the user's locale and time zone and the image server root URL,
	 * which depends on whether the space is secured. The picker manager shares the JS registry and
	 * is registered with that page manager.
	 */
	public void InitializeDatePickerMgrs() {

		XPLocale m_Locale=PTPersonalSettingsHelper.GetPersonalSettingValue_Locale(m_asOwner);
		XPTimeZone m_Timezone=PTPersonalSettingsHelper.GetPersonalSettingValue_TimeZone(m_asOwner);
		 
		String strImageServerBaseURL=ImgSvrURLHelper.GetInstance().GetRootURL(m_asOwner.GetIsSecuredSpace());
		m_ptPageMgr=new PageMgr(m_asOwner.GetAccessStyle(),m_Locale,m_Timezone,strImageServerBaseURL,ConfigHelper.GetPortalImageServerConnectionURL(m_asOwner));
		
		JSRegistry ptJSRegistry = JSRegistry.GetRegistry(strImageServerBaseURL, ConfigHelper.GetPortalImageServerConnectionURL(m_asOwner));
		m_ptJSDatePickerMgr=new JSDatePickerMgr(ptJSRegistry,new JSDatePickerVersionMgr(),m_ptPageMgr);
		m_ptPageMgr.RegisterComponentMgr(m_ptJSDatePickerMgr);
	}


	//sets up the list columns, opens the invitation and loads its codes
	public void InitInvitationExpList(	String _sSectionTitle, 
										String _sSectionSubTitle1, 
										String _sSectionSubTitle2, 
										String _sSectionSubTitle3, 
										PTImageType _imgAddIcon, 
										String _sAddLabel, 
										int _nListKey){
		//set up column info array...
		Object[][] arrExpListColInfo = new Object[3][6];
		// Each column entry holds the index, title, width, "1" and FALSE, and slot 5 stays null;
		// the widths 30%, 35% and 35% add up to 100%.
		arrExpListColInfo[0][0] = new Integer( INVEXPLIST_COL_NAME);
		arrExpListColInfo[0][1] = _sSectionSubTitle1; 	//Name Title
		arrExpListColInfo[0][2] = "30%";
		arrExpListColInfo[0][3] = "1";
		arrExpListColInfo[0][4] = Boolean.FALSE;	
		
	
		
		arrExpListColInfo[1][0] = new Integer( INVEXPLIST_COL_NUMOFINV);
		arrExpListColInfo[1][1] = _sSectionSubTitle2;  //Number of Invites Title
		arrExpListColInfo[1][2] = "35%";
		arrExpListColInfo[1][3] = "1";
		arrExpListColInfo[1][4] = Boolean.FALSE;
		
		
		
		arrExpListColInfo[2][0] = new Integer( INVEXPLIST_COL_EXPR);
		arrExpListColInfo[2][1] = _sSectionSubTitle3;	//Expiration Date Title
		arrExpListColInfo[2][2] = "35%";
		arrExpListColInfo[2][3] = "1";
		arrExpListColInfo[2][4] = Boolean.FALSE;
		
		
		//Obtain the invitation object from the session.
		
		try{
			// If opening fails, the error is logged, m_bInvObj stays false, and the list is
			// neither initialized nor filled.
			IPTObjectManager omInv = ((IPTSession) m_Session).GetInvitations();
			
			m_objInv = (IPTInvitation) omInv.Open( m_nInvitationID, false);
			
			m_bInvObj = true;
		}
		catch ( Exception e)
		{	
			log.Error("InvCodesListModel::InitInvitationExpList Unable to get Invitation Object w/ ID: " + m_nInvitationID);
		}
		
		if( m_bInvObj )
		{
			// The list is initialized before rows are added, checkboxes are turned off, and a
			// localized message is set for the case of no rows.
			super.InitializeExpandableList( _sSectionTitle, arrExpListColInfo, _imgAddIcon, _sAddLabel, _nListKey);
			super.DisableCheckBoxes();
			AddRows();
			super.SetEmptyListMessages(m_asOwner.GetString( 1288, "ptmsgs_portaladminmsgs"), " ");
		}
	}
	
	public void InitializeSortedArray( PTGrowableSortedArrayWrapper _saData)
	{
		// All four slots are declared, the hidden code included; the default sort entry names
		// index 0, the name, with flag 1.
		int[] arrColumns = {INVEXPLIST_COL_NAME, INVEXPLIST_COL_NUMOFINV, INVEXPLIST_COL_EXPR, INVEXPLIST_COL_CODE};
		int[][] arrSort = new int[1][2];
		
		//default sort
		arrSort[0][0] = 0;
		arrSort[0][1] = 1;
		
		_saData.Initialize( arrColumns, null, arrSort, true, INVEXPLIST_DEFAULT_INITIAL_SIZE);
	}
	
	@Override
	public int SaveSection(XPHashtable arguments) 
    {
		// Passes the posted arguments to the page manager, which owns the date picker, and always
		// reports 1.
		m_ptPageMgr.StoreAllUserInput(arguments); 
    	return 1;
    }
	
	//set Current invitation Code
	public void SetInvitationCode( String _invCode){
		m_strCurrentInvCode = _invCode;
	}
	
	//set current Invitation ID before initializing Expandable List
	public void SetInvitationID( int _nInvitationID){
		m_nInvitationID = _nInvitationID;
	}
	
	public void SetRowIcon(PTImageType _imgRowIcon){
		m_imgRowIcon = _imgRowIcon;
	}

	/**
	 * Rows are never saved individually; the method always reports 1.
	 */
	protected int SaveRow(PTGrowableSortedArrayWrapper _saData, int _nRowIndex, XPHashtable arguments)
	{
		return 1;
	}
	
	/**
	 * Formats the stored count as text, for example 1 becomes "1" and a failed parse gives "-1".
	 */
	public String GetNumberOfInvitations()
	{
		String strNoi;
		
		strNoi = XPConvert.ToString(m_nInvNoi);
		
		return strNoi;
	}
	
	public String GetInvitationCodeName(){
		return m_strInvName;
	}

	/**
	 * Gives the view the picker manager that was built in InitializeDatePickerMgrs.
	 */
	public JSDatePickerMgr GetDatePickerControlManager(){
		return m_ptJSDatePickerMgr;
	}
	
}
