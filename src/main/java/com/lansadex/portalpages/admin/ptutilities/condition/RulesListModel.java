/*
 * Holds the rows of a rule list and keeps them in step with the editor subspaces opened from that
 * list. Each row is an Object[6] of row ID, object ID, name, description, action name and action
 * value. GetEditObjectURL names each edit subspace as the class name plus class ID plus object ID.
 * DoTaskOnComeBackFromSubEditor rebuilds the same keys when control returns, and reads the edited
 * name, description and action back into the rows. Rules made by create editors are added as new
 * rows and reported to the SubportalRulesManagerModel registered on the owner space.
 */
package com.lansadex.portalpages.admin.ptutilities.condition;

import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.portaluiinfrastructure.editor.ObjEditorModel;
import com.lansadex.portaluiinfrastructure.expandablelist.selectptobject.SelectPTObjectModel;
import com.lansadex.server.IPTSession;
import com.lansadex.server.condition.IPTExpression;
import com.lansadex.server.condition.IPTExpressionManager;
import com.lansadex.uiinfrastructure.activityspace.ASURL;
import com.lansadex.uiinfrastructure.arraywrapper.PTGrowableSortedArrayWrapper;
import com.lansadex.uiinfrastructure.editor.EditorAS;
import com.lansadex.xpshared.htmlconstructs.PTImageType;

public class RulesListModel
    extends SelectPTObjectModel
    implements IRulesListModelRO
{
    /**
     * Used only to warn when an edit subspace exists but could not be read back.
     */
    private static OpenLogger log = OpenLogService.GetLogger(OpenLogService.GetComponent("Portal_Admin"),
            "com.lansadex.portalpages.admin.ptutilities.condition.RulesListModel");
    public static final String STR_MVC_CLASS_NAME = "RulesListModel";
    /**
     * Column indexes into each row array. Column 0 holds the row ID, which is taken from the
     * running counter m_nNextIndex.
     */
    public static final int EXPLIST_OBJECTID = 1;
    public static final int EXPLIST_NAME = 2;
    public static final int EXPLIST_DESCRIPTION = 3;
    public static final int EXPLIST_ACTIONNAME = 4;
    public static final int EXPLIST_ACTIONVALUE = 5;
    /**
     * Returned by GetPaginationSize, so each page of the list shows 15 rules.
     */
    public static final int RULES_PAGINATION_SIZE = 15;

    public Object Create()
    {
        return new RulesListModel();
    }

    public String GetName()
    {
        return(STR_MVC_CLASS_NAME);
    }

    /**
     * Stores the allowed object class IDs, then hands the title, column info, add icon, add label
     * and list key to the parent list initializer.
     */
    public void InitializeRulesList(String _sSectionTitle, PTImageType _imgAddIcon, String _sAddLabel, int[] _arrObjectClassIDs, Object [][]arrExpListColInfo, int _nListKey)
    {      
        //Passed Initialization Parameters
        this.m_arrObjectClassIDs = _arrObjectClassIDs;
        //call parent
        super.InitializeExpandableList(_sSectionTitle, arrExpListColInfo, _imgAddIcon, _sAddLabel, _nListKey);   
        
    }

    public void InitializeSortedArray(PTGrowableSortedArrayWrapper _saData)
    {
        // All six columns in row order, so the wrapper stores complete rows as
        // DoTaskOnComeBackFromSubEditor builds them.
        int[] arrColumns = new int[] {0, EXPLIST_OBJECTID, EXPLIST_NAME, EXPLIST_DESCRIPTION, EXPLIST_ACTIONNAME, EXPLIST_ACTIONVALUE};
        // A single sort key of the form {column, second value}; the second value is 1 in every
        // case.
        int[][] arrSort = new int[1][2];
        //folder rules list is sorted by name
        if(3 == this.m_nListKey)
        {
          // List key 3 sorts by name; every other key sorts by the row ID in column 0.
          arrSort[0][0] = EXPLIST_NAME;
        }
        else
        {
          arrSort[0][0] = 0;
        }
        arrSort[0][1] = 1;
        _saData.Initialize(arrColumns,null,arrSort, true);
    }
    
    /**
     * Runs when the user returns from a sub-editor. It first turns finished create editors into
     * new rows, then applies finished edits to existing rows. A subspace's presence under the
     * expected name is the signal that the editor completed.
     */
    @Override
    public void DoTaskOnComeBackFromSubEditor()
    {
        /******************************************************************************************************************
         * Create
         *****************************************************************************************************************/
        EditorAS myEditorAS;
        ObjEditorModel myObjEditorModel;
        // Column 1 of each create entry is the name of the editor subspace that creates that kind
        // of object.
        for(int i=0;i<m_arrCreateNewInfo.length;i++)
        {
            String sEditorASName = (String)m_arrCreateNewInfo[i][1];
            if(m_asOwner.GetSubSpaceExists(sEditorASName))//if one of create new space is completed.
            {
                myEditorAS = (EditorAS)m_asOwner.GetSubSpace(sEditorASName);
                myObjEditorModel = (ObjEditorModel)myEditorAS.GetModel(myEditorAS.m_strModelName);
                // The new row's ID takes the current counter value, and the counter then moves on;
                // if m_nNextIndex is 7, the row gets ID 7 and the next created row gets 8.
                Object[] oNewRow = new Object[6];
                //Id
                oNewRow[0] = new Integer(m_nNextIndex);
                m_nNextIndex ++;
                //Object ID
                oNewRow[EXPLIST_OBJECTID] = new Integer(myObjEditorModel.GetObjectID());
                //Object Name
                oNewRow[EXPLIST_NAME] = myObjEditorModel.GetObjectName();
                //Object Description
                oNewRow[EXPLIST_DESCRIPTION] = myObjEditorModel.GetObjectDescription();
                //Object Rule Action
                int nRuleAction = ((IPTExpression)myObjEditorModel.GetObject()).GetActionValue();
                //Get Action Name
                IPTExpressionManager ptExpressionManager = (IPTExpressionManager)((IPTSession)m_asOwner.GetUserSession()).GetExpressions();
                // Both the create path and the edit path look up the action's display name with a
                // first argument of 1 and the rule's action value.
                oNewRow[EXPLIST_ACTIONNAME] = ptExpressionManager.GetActionValueName(1,nRuleAction);
                oNewRow[EXPLIST_ACTIONVALUE] = new Integer(nRuleAction);
                //add new row
                super.GetItems().AddRow(oNewRow);
                //tell manager that there is a new object created.
                SubportalRulesManagerModel spRuleModel =  (SubportalRulesManagerModel) m_asOwner.GetModel("SubportalRulesManagerModel");   
                // The manager model receives the pair {objectID, actionValue}. The editor subspace
                // is then deleted; without that, the next return would find it again and add a
                // duplicate row.
                spRuleModel.AddNewlyCreatedObject(new int[] {myObjEditorModel.GetObjectID(), nRuleAction});
                //this will allow the list to created a new space with the same name if needed
                m_asOwner.DeleteSubSpace(sEditorASName);
            }
        }        
        /******************************************************************************************************************
         * Edit
         *****************************************************************************************************************/
        for(int i=0;i<m_saData.GetCount();i++)
        {
          //Edit Rule          
          int nClassID = 519;          
          // Rule edits use the key "RulesListModel" + 519 + object ID. For object 42 that is
          // "RulesListModel51942", the same key GetEditObjectURL gave the editor.
          int nObjectID = XPConvert.ToInteger(m_saData.GetItem(i,EXPLIST_OBJECTID));
          String sRulesListKey = STR_MVC_CLASS_NAME + nClassID + nObjectID;
          // Refreshes the name, description, action name and action value from the edited rule.
          // This block does not delete the subspace.
          if(m_asOwner.GetSubSpaceExists(sRulesListKey))//if an edit is completed.
          {
                try {
                  EditorAS mySpace = (EditorAS)m_asOwner.GetSubSpace(sRulesListKey);
                  myObjEditorModel = (ObjEditorModel) mySpace.GetModel(mySpace.m_strModelName);
                  //Rule Action
                  int nRuleAction = ((IPTExpression)myObjEditorModel.GetObject()).GetActionValue();
                  //Get Action Name
                  IPTExpressionManager ptExpressionManager = (IPTExpressionManager)((IPTSession)m_asOwner.GetUserSession()).GetExpressions();
                  m_saData.SetItem(i,EXPLIST_NAME, myObjEditorModel.GetObjectName());
                  m_saData.SetItem(i,EXPLIST_DESCRIPTION,myObjEditorModel.GetObjectDescription());
                  m_saData.SetItem(i,EXPLIST_ACTIONNAME,ptExpressionManager.GetActionValueName(1,nRuleAction));
                  m_saData.SetItem(i,EXPLIST_ACTIONVALUE, new Integer(nRuleAction));
                } catch (Exception e) {
                    // Any failure while reading the subspace is logged as a warning, and the row
                    // keeps its previous values.
                    log.Warn("Could not retrieve the sub Space with key: " + sRulesListKey);
                }
          }            
          //Edit rule action          
          nClassID = 8;          
          // Action edits use class 8 with the row's action value, not its object ID, as the object
          // part of the key. This matches the link that RulesListView builds in the action column.
          nObjectID = XPConvert.ToInteger(m_saData.GetItem(i,EXPLIST_ACTIONVALUE));
          sRulesListKey = STR_MVC_CLASS_NAME + nClassID + nObjectID;
          if(m_asOwner.GetSubSpaceExists(sRulesListKey))//if an edit is completed.
          {
                try {
                  EditorAS mySpace = (EditorAS)m_asOwner.GetSubSpace(sRulesListKey);
                  // Only the action name column is refreshed, taken from the edited object's name.
                  myObjEditorModel = (ObjEditorModel) mySpace.GetModel(mySpace.m_strModelName);
                  //Get Action Name
                  m_saData.SetItem(i,EXPLIST_ACTIONNAME,myObjEditorModel.GetObjectName());
                  //this will allow the list to created a new space with the same name if needed
                  m_asOwner.DeleteSubSpace(sRulesListKey);
                } catch (Exception e) {
                    log.Warn("Could not retrieve the sub Space with key: " + sRulesListKey);
                }
          }
          //Edit Priv Condition          
          nClassID = 20;          
          // Folder-page edits use class 20 with the object ID, and only the name column is
          // refreshed.
          nObjectID = XPConvert.ToInteger(m_saData.GetItem(i,EXPLIST_OBJECTID));
          sRulesListKey = STR_MVC_CLASS_NAME + nClassID + nObjectID;
          if(m_asOwner.GetSubSpaceExists(sRulesListKey))//if an edit is completed.
          {
                try {
                  EditorAS mySpace = (EditorAS)m_asOwner.GetSubSpace(sRulesListKey);
                  myObjEditorModel = (ObjEditorModel) mySpace.GetModel(mySpace.m_strModelName);
                  //Edit name for priv condition
                  m_saData.SetItem(i,EXPLIST_NAME, myObjEditorModel.GetObjectName());
                } catch (Exception e) {
                    log.Warn("Could not retrieve the sub Space with key: " + sRulesListKey);
                }
          }
        }
    }
    
    /**
     * Ignores the row and returns the same default icon for every row.
     */
    public PTImageType GetRowIcon()
    {
        return this.m_imgDefaultRowIcon;
    }

    @Override
    public void SetEnableMoveRowActions(boolean _bEnableMoveRowActions)
    {
        super.SetEnableMoveRowActions(_bEnableMoveRowActions);
        m_arrExpListColInfo[0][3]  = "1";                
    }    
    
    /**
     * If an editor subspace already exists under the class-plus-object key, the link reopens that
     * cached space. Otherwise the link creates a new space under that key, so that
     * DoTaskOnComeBackFromSubEditor can find it on return.
     */
    public ASURL GetEditObjectURL(int _nClassID, int _nObjectID, String sEditorASName)
    {
        //Create myURL
        ASURL myURL = new ASURL(m_asOwner);
        String sSubEditorKey = STR_MVC_CLASS_NAME + _nClassID + _nObjectID;
        if (m_asOwner.GetSubSpaceExists(sSubEditorKey))
        {
            //If the sub-editor exists, just set the URL to use that subspace
            EditorAS mySubEditor = (EditorAS) m_asOwner.GetSubSpace(sSubEditorKey);
            
            myURL.SetLinkGetCachedSpace(mySubEditor);
        }    
        else
        {
            //Otherwise create a new editor space in edit mode
            myURL.SetLinkCreateNewSpace(sEditorASName, m_asOwner);
            // The new space starts through its EditorStart control with editorType 2, and the
            // target object is passed as classID and objectID arguments.
            myURL.SetControl("EditorStart");
            myURL.AddControlArgument("editorType", XPConvert.ToString(2));    
            myURL.SetSubSpaceKey(sSubEditorKey);
            myURL.AddControlArgument("classID", XPConvert.ToString(_nClassID));
            myURL.AddControlArgument("objectID", XPConvert.ToString(_nObjectID));
        }
        return(myURL);
    }


    public int GetPaginationSize()
    {
        return RULES_PAGINATION_SIZE;
    }    


}
