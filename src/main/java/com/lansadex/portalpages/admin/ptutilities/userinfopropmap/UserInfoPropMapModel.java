package com.lansadex.portalpages.admin.ptutilities.userinfopropmap;

import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.openfoundation.util.XPHashtable;
import com.lansadex.openfoundation.util.XPStringBuilder;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.portalpages.admin.editors.profilesource.ProfileSourceModel;
import com.lansadex.portaluiinfrastructure.ptmulticolumnlist.PTMultiColumnListModel;
import com.lansadex.portaluiinfrastructure.resultwrapper.PTObjectManagerQueryWrapper;
import com.lansadex.server.IPTProfileManager;
import com.lansadex.server.IPTSession;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.arraywrapper.PTGrowableSortedArrayWrapper;
import com.lansadex.uiinfrastructure.editor.EditorModel;
import com.lansadex.uiinfrastructure.errordisplay.UIError;
import com.lansadex.uiinfrastructure.errordisplay.UIErrorHandler;
import com.lansadex.uiinfrastructure.errordisplay.UIErrorLevel;
import com.lansadex.uiinfrastructure.errordisplay.UIErrorScope;
import com.lansadex.uiinfrastructure.statichelpers.GeneralHelpers;
import com.lansadex.xpshared.htmlconstructs.PTImageType;

/**
 * Editor model that loads the profile manager's user info map into the UserInfoPropMapList model,
 * checks the edited rows on save and writes the map back in Finish.
 */
public class UserInfoPropMapModel extends EditorModel implements IUserInfoPropMapModelRO
{
	private static OpenLogger log = OpenLogService.GetLogger(OpenLogService.GetComponent("Portal_Admin"), "com.lansadex.portalpages.admin.ptutilities.userinfopropmap.UserInfoPropMapModel");
	//Our part name
	public static final String STR_MVC_CLASS_NAME="UserInfoPropMapModel";

	//number of columns in the property map list
	public static final int MAPLIST_NUMCOLUMNS=1;

	//pt object column position
	public static final int MAPLIST_PTOBJECTPOSITION=0;

	//session variable
	private IPTSession m_Session;
	
	//array to hold the array of values mapped to each property
	private Object[][] m_arrPropMapInfo;
	
	//display information variables 
	private int m_intSortColumn = 0;
	private int m_intSortDirection = 0;

	//override CheckEditorAccess 
	public boolean CheckEditorAccessAndStart(XPHashtable _htFormData)
	{
		//Do we have manage profiles rights or not?
		boolean bReturn = m_Session.GetSessionInfo().CheckForActivityRight(38);
		//If we have rights, start
		if (bReturn)
		{
			// The list is filled only after the activity right check passes. Without the right the
			// method returns false and the list is never initialized.
			StartUserInfoPropMapList();
			//return true
			return true;
		}
		else
		{
			//return false
			return false;
		}
	}
	
	  //Constructor. Define initial sort criteria
    public UserInfoPropMapModel()
    {
		m_intSortColumn = 16;
		m_intSortDirection = 1;
    }
        
	  //Create a UserInfoPropMapModel.
	public Object Create()
	{
		return new UserInfoPropMapModel();
	}


	public void Finish()
	{
		try{
			// This stays null until SaveMainPage has built the map, so Finish writes
			// nothing before a save.
			if(null!=m_arrPropMapInfo)
			{
				
				// There are two passes: the first sizes the flat array and the second fills it.
				// Each stored value string is split by ParseFields, and every field becomes its
				// own (property ID, value) pair. Items that parse to 2 and 1 fields give a 2 x 3
				// array with the first ID repeated twice.
				int intCount = 0;
				
				for(int i=0;i<m_arrPropMapInfo[0].length;i++)
				{
					Object[][] arrTemp = PTMultiColumnListModel.ParseFields((String)m_arrPropMapInfo[1][i]);
					intCount += arrTemp[0].length;
				}
				
				Object[][] myArray = new Object[2][intCount];
				intCount = 0;
				
				for(int i=0;i<m_arrPropMapInfo[0].length;i++)
				{
					Object[][] arrTemp = PTMultiColumnListModel.ParseFields((String)m_arrPropMapInfo[1][i]);
					for(int j=0;j<arrTemp[0].length;j++)
					{
						myArray[0][intCount] = m_arrPropMapInfo[0][i];
						myArray[1][intCount] = arrTemp[0][j];
						intCount++;
					}
				}
				
				IPTProfileManager myProfileManager = (IPTProfileManager) m_Session.OpenGlobalObject(58,true);
				//Call SetUserInfoMap on the profile manager
				if (null != m_arrPropMapInfo)
				{
					myProfileManager.SetUserInfoMap(myArray);
				}
			}
		}
		catch(Exception e)
		{
   			// Any failure here, including a parse or cast error, is reported as a serious UI error
   			// and does not propagate.
   			GeneralHelpers.SetUIError(m_asOwner,OpenLogService.GetComponent("Portal_Admin"),"UserInfoPropMapModel::Finish",e,true,UIErrorLevel.SERIOUS, m_asOwner.GetString(1584,"ptmsgs_portaladminmsgs"));
		}
	}


	//Accessor (required by framework).
	public String GetName()
	{
		return STR_MVC_CLASS_NAME;
	}


	//Initialization (required by framework).
	@Override
	public void Init(AActivitySpace parent)
	{
	    super.Init(parent);
	    //get the current session - we need for it security and session information
	    m_Session=(IPTSession)parent.GetUserSession();
	}


	//SavePage (required by framework).
	public int SavePage(String _sPageName,XPHashtable _htFormData)
	{
		//declare internal vars.
		int nPageStatus=1;

		//Delegate.
		if(_sPageName.equals("UserInfoPropMapMainDP"))
		{
			//call save main page
			nPageStatus=SaveMainPage(_htFormData);
		}

		//return status
		return nPageStatus;
	}

	//start user info prop map list
  	public void StartUserInfoPropMapList()
	{
		//get the user info prop map model
		UserInfoPropMapListModel myListModel=(UserInfoPropMapListModel)this.m_asOwner.GetModel("UserInfoPropMapList");

		//set the number of columns
		myListModel.SetNumColumns(MAPLIST_NUMCOLUMNS);

		//initailize the user property list
		//include the pt select column
		myListModel.SetIncludePTSelect(true);
		//set the pt object position
		myListModel.SetPTObjectPosition(MAPLIST_PTOBJECTPOSITION);

		String[] arrPropMapSubTitles= new String[MAPLIST_NUMCOLUMNS];
		arrPropMapSubTitles[0]=this.m_asOwner.GetString(1579,"ptmsgs_portaladminmsgs");

		//Initialize the list control for associations
		myListModel.InitializePTMultiColumnList(this.m_asOwner.GetString(1577,"ptmsgs_portaladminmsgs"),this.m_asOwner.GetString(1578,"ptmsgs_portaladminmsgs"),arrPropMapSubTitles,PTImageType.ICON_PROPERTY,this.m_asOwner.GetString(1580,"ptmsgs_portaladminmsgs"),new int[]{ 36 },1);		//call the profile source method to get the default objects for the prop map list
		
		// New rows default to an empty value, which SaveMainPage rejects, so every added row must
		// be filled in before saving.
		String[] arrPropMapDefaults=new String[1];
		String userProperties=ProfileSourceModel.GetUserProperties(m_Session);	
		arrPropMapDefaults[0]="";
		myListModel.SetDefaultValue(arrPropMapDefaults);
		myListModel.SetDisplayObjects(userProperties);

		//set the sub list row icon
		myListModel.SetRowIcon(PTImageType.ICON_PROPERTY);
		//set the model 'top level cards' property
		myListModel.SetTreeMultiSelect(true);
		
		//set the ownerlist model 'sub level cards' property for prop map list
		myListModel.SetTreeSubTitle(m_asOwner.GetString(539,"ptmsgs_portaladminmsgs"));
		//set the ownerlist model 'top level cards' property
		myListModel.SetTreeTitle(m_asOwner.GetString(538,"ptmsgs_portaladminmsgs"));

		//set the empty list messages
		myListModel.SetEmptyListMessages(m_asOwner.GetString(1581,"ptmsgs_portaladminmsgs"),m_asOwner.GetString(1582,"ptmsgs_portaladminmsgs"));
		// A failure while reading the map, including a null map, is reported as a serious UI error
		// and leaves the list without default objects.
		try
		{
			//get the profile bag
          	IPTProfileManager ptProfileManager=(IPTProfileManager)this.m_Session.OpenGlobalObject(58,false);
			//get the user info map
	  		Object[][] arrMap=ptProfileManager.GetUserInfoMap();
			//get row values
      		if (arrMap[0].length > 0)
	  		{
				//array to store property name and values
				Object[][] oRows;
				//stringbuilder to hold property values
				XPStringBuilder sb;
				int intRowIndex=0;
				int intCount=0;
				int intLastValue=0,intObjID;
				//stores the last property name
				String strLastValue="";
	
				//get the number of property values
				for(int k=0;k<arrMap[0].length;k++)
				{
					// This counts runs of equal consecutive IDs, one run per row, so IDs [4,4,9]
					// give 2. Grouping depends on equal IDs being adjacent: [4,9,4] gives 3 rows.
					if(XPConvert.ToInteger(arrMap[0][k]) != intLastValue)
					{
						intCount++;	
					}
					intLastValue = XPConvert.ToInteger(arrMap[0][k]);
				}
				
				
				if(intCount>0)
				{
					//initialize the row array
					oRows=new Object[intCount][5];
					//initailize the string builder
					sb=new XPStringBuilder(200);
					//set the last value to the first object
          			intLastValue=XPConvert.ToInteger(arrMap[0][0]);
					//loop through the properties
					for (int i=0;i<arrMap[0].length;i++)
					{
						//create our pt object
						PTObjectManagerQueryWrapper omqrProperty=new PTObjectManagerQueryWrapper(m_Session.GetProperties());
						//get the current object id
	  					intObjID=XPConvert.ToInteger(arrMap[0][i]);
						//query the current object id
	  					omqrProperty.QuerySingleObject(intObjID);
						//if the id is not equal to the last value(new object)
	  					if(intObjID!=intLastValue)
	  					{
							//create the row id
							oRows[intRowIndex][1]=new Integer(36);
							// The row being closed uses the previous ID and its name, because
							// strLastValue is only updated at the end of each iteration. Column 0
							// is left null.
							oRows[intRowIndex][2]=new Integer(intLastValue);
							oRows[intRowIndex][3]=strLastValue;
							oRows[intRowIndex][4]=sb.ToString();
							//create a new string builder to hold properties
							sb=new XPStringBuilder(200);
							// This starts the next row's value list without a separator. On the
							// first iteration the ID always equals intLastValue, so i==0 always
							// takes the else branch.
							sb.Append(arrMap[1][i]);
							//increment row count
							intRowIndex++;
						}
						else //same object
						{
							//add comma separator if not first property
							if (i>0)
								sb.Append(", ").Append(arrMap[1][i]);
							else
								sb.Append(arrMap[1][i]);
						}
						//set the last property
						intLastValue=intObjID;
						// This is read after the flush above, so it holds the current ID's name
						// when the next flush happens.
						strLastValue=(String)omqrProperty.GetFields(0,16);
					}
					//create the final row
					oRows[intRowIndex][1]=new Integer(36);
					// The loop never closes the last run, so it is flushed here. With IDs [4,4,9]
					// this writes the row for 9 with its single value.
					oRows[intRowIndex][2]=new Integer(intLastValue);
					oRows[intRowIndex][3]=strLastValue;
					oRows[intRowIndex][4]=sb.ToString();
					//set the default objects with our rows
					myListModel.SetDefaultObjects(oRows);
				}
			}
		}
		catch(Exception e)
		{
   			GeneralHelpers.SetUIError(m_asOwner,OpenLogService.GetComponent("Portal_Admin"),"UserInfoPropMapModel::StartUserInfoPropMapList",e,true,UIErrorLevel.SERIOUS,this.m_asOwner.GetString(2426,"ptmsgs_portaladminmsgs"));
		}
	}


	//Other methods specific to this class.
	//Save our main page.
	private int SaveMainPage(XPHashtable _htForm)
	{
		//declare internal vars
        int intPageStatus=1;
		try
		{
			//get the map list
			((UserInfoPropMapListModel)this.m_asOwner.GetModel("UserInfoPropMapList")).SaveSection(_htForm);
			Object[][] arrMappingInfo = ((UserInfoPropMapListModel)this.m_asOwner.GetModel("UserInfoPropMapList")).GetListValues();
			PTGrowableSortedArrayWrapper arrItems	= ((UserInfoPropMapListModel)this.m_asOwner.GetModel("UserInfoPropMapList")).GetItems();
			int intNumItems = arrItems.GetCount();
			//set our variables - use the size of the property list
			if(intNumItems>=0)
			{
				// The array is rebuilt on every save, and an empty list clears the mappings.
				// Row 0 holds property IDs and row 1 holds the
				// trimmed values.
				m_arrPropMapInfo = new Object[2][intNumItems];
				XPHashtable htDupChecker = new XPHashtable();
				for(int i=0;i<intNumItems;i++)
				{
					if(((String)arrMappingInfo[0][i]).trim().equals(""))
					{
						//no default value was specified for item i
						UIError myError = new UIError(UIErrorLevel.FRIENDLY,UIErrorScope.CURRENT_USER,null,this.m_asOwner.GetString(2157,"ptmsgs_portaladminmsgs"),this.m_asOwner.GetString(2157,"ptmsgs_portaladminmsgs"));
						UIErrorHandler.RaiseError(myError,this.m_asOwner.GetSubSession(),this.m_asOwner.GetApplication());
						// Returning 2 keeps the page interactive so the user can correct the row.
						return 2;
					}
					Object strMappedValue = XPConvert.ToString(arrMappingInfo[0][i]).trim();
					// Each value may be used by only one row, and a repeat stops the save with a
					// friendly error.
					if( htDupChecker.ContainsKey( strMappedValue) )
					{
						//Duplicated values for the same mapped local property were specified.  This is an invalid condition; notify the user.
						UIError myError = new UIError(UIErrorLevel.FRIENDLY,UIErrorScope.CURRENT_USER,null,m_asOwner.GetString(2425,"ptmsgs_portaladminmsgs"),m_asOwner.GetString(2425,"ptmsgs_portaladminmsgs"));
						UIErrorHandler.RaiseError( myError, m_asOwner.GetSubSession(), m_asOwner.GetApplication() );
						//Return interactive, the current form has an error.
						return 2;
					}
					//MapPropIDs
					m_arrPropMapInfo[0][i] = arrItems.GetItem(i,2);
					//Default values
					m_arrPropMapInfo[1][i] = XPConvert.ToString(strMappedValue).trim();
					htDupChecker.PutElement(strMappedValue,strMappedValue);
				} //for i
			}
		}
		catch(Exception e)
		{
   			// Unexpected errors also return 2, so the page stays interactive instead of finishing.
   			intPageStatus=2;
   			GeneralHelpers.SetUIError(m_asOwner,OpenLogService.GetComponent("Portal_Admin"),"UserInfoPropMapModel::SaveMainPage",e,false,UIErrorLevel.SERIOUS,this.m_asOwner.GetString(1583,"ptmsgs_portaladminmsgs"));
		}
		return intPageStatus;
	}
}
