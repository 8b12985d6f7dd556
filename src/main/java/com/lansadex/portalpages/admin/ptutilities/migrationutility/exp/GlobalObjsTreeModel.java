/*
 * Builds a lazily loaded tree of global portal objects for selection in the export utility. The
 * root holds four browsable-only folders: activity rights, default user profiles, subportal rules
 * and maps. Each folder fills its leaves on first expansion, from the session's activity-rights
 * query, the shared expression engine, the users object manager, or a fixed list of three IDs.
 * Both expansion and selection reuse nodes already in the selected set, so one instance carries
 * the selection state. SetObjectIDsToSelect takes (class ID, object ID) pairs and finds each node
 * in the loaded tree. When it is absent, the node is rebuilt from the same sources as a detached
 * leaf and stored in m_xpmSelectedItems. LoadObjects must run before expansion, because it creates
 * the root that ExpandNode looks nodes up in.
 */
package com.lansadex.portalpages.admin.ptutilities.migrationutility.exp;

import com.lansadex.openfoundation.util.XPArrayList;
import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.portaluiinfrastructure.resultwrapper.IASQueryResult;
import com.lansadex.portaluiinfrastructure.resultwrapper.PTObjectManagerQueryWrapper;
import com.lansadex.portaluiinfrastructure.statichelpers.LansadexHelpers;
import com.lansadex.server.IPTObjectManager;
import com.lansadex.server.IPTQueryResult;
import com.lansadex.server.IPTSession;
import com.lansadex.server.PortalObjectsFactory;
import com.lansadex.server.condition.IPTExpressionInfo;
import com.lansadex.server.condition.IPTExpressionManager;
import com.lansadex.server.treeiterator.IPTTreeIterator;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.arraywrapper.PTSortedArrayWrapper;
import com.lansadex.uiinfrastructure.form.IRepostModel;
import com.lansadex.uiinfrastructure.htmlconstructs.UIConstructFactory;
import com.lansadex.uiinfrastructure.tree.ATreeModel;
import com.lansadex.uiinfrastructure.tree.ITreeModel;
import com.lansadex.uiinfrastructure.tree.ITreeModelRO;
import com.lansadex.uiinfrastructure.tree.TreeCompositeNode;
import com.lansadex.uiinfrastructure.tree.TreeLeafNode;
import com.lansadex.xpshared.htmlconstructs.PTImageType;
import com.lansadex.xpshared.htmlelements.HTMLImg;

public class GlobalObjsTreeModel extends ATreeModel implements ITreeModel, ITreeModelRO, IRepostModel
{

	private static OpenLogger log = OpenLogService.GetLogger(OpenLogService.GetComponent("Portal_Admin"), GlobalObjsTreeModel.class.getName());

	
    /**
     * Returned by GetName as this model's MVC class name.
     */
    public static final String STR_MVC_CLASS_NAME 					= "GlobalObjsTree";

    protected IPTTreeIterator m_ptIterator = null;
    
    /**
     * Returns a new model with no root, so LoadObjects must be called on it before any node
     * exists.
     */
    public Object Create() {return new GlobalObjsTreeModel();}

    /**
     * Sets a node's expanded flag and, on its first expansion only, fills its children. The root
     * is recognised by identity; the other folders are recognised by m_nObjectID alone. The folder
     * object IDs 0, 1, 2 and the literal 3 used for user profiles must therefore stay distinct.
     */
    public void ExpandNode(boolean bExpand, int nNodeID)
    {
    	super.ExpandNode(bExpand, nNodeID);
    	
        TreeCompositeNode node = (TreeCompositeNode) m_Root.GetNode(nNodeID);
        // An unknown node ID is logged and ends the call without touching any node.
        if (node == null)
        {
        	log.Error("Could not find node ID " + nNodeID);
            return;
        }

        // The flag is written on every call, but children load only once, so collapsing and
        // re-expanding shows the children already loaded.
        node.m_bExpanded = bExpand;

        if (!node.m_bChildrenLoaded && bExpand)      
        {
            IASQueryResult query = null;

            // Each folder's lookup key is "class,object" and matches the IDs given to a new
            // folder; for example, "6,1" is class 6 with FOLDER_ID_ACTIVITY_RIGHTS 1. An already
            // selected folder instance is placed in the tree instead of a new one.
            if (node == m_Root) 
            {
            
               //activity rights 
                TreeCompositeNode myFolder = GetCompositeIfAlreadySelected("6,1");
                if (null == myFolder) 
                {
                    myFolder = new TreeCompositeNode(GetNextUniqueID());
                    String activityRightsName = m_asOwner.GetString(397, 
		            "ptmsgs_portaladminmsgs");
                    myFolder.SetName(activityRightsName);
                    myFolder.SetDescription(activityRightsName);
                    myFolder.m_nObjectID = FOLDER_ID_ACTIVITY_RIGHTS;
                    myFolder.m_nClassID = 6;
                }
                // Set outside the null check, so a reused folder is also made browsable only.
                myFolder.m_bBrowsableOnly = true;
                node.AddCompositeChild(myFolder);
                log.Debug("In node " + nNodeID + ", loaded composite child " + myFolder.GetEncodedName()); 
               
                //default user profiles
                myFolder = GetCompositeIfAlreadySelected("1,3");
                if (null == myFolder) 
                {
                    myFolder = new TreeCompositeNode(GetNextUniqueID());
                    String defaultProfilesName = m_asOwner.GetString(1725, 
		            "ptmsgs_portaladminmsgs");
                    myFolder.SetName(defaultProfilesName);
                    myFolder.SetDescription(defaultProfilesName);
                    myFolder.m_nObjectID = 3;
                    myFolder.m_nClassID = 1;
                }
                myFolder.m_bBrowsableOnly = true;
                node.AddCompositeChild(myFolder);
                log.Debug("In node " + nNodeID + ", loaded composite child " + myFolder.GetEncodedName()); 
               
                //subportal rules
                myFolder = GetCompositeIfAlreadySelected("519,2");
                if (null == myFolder) 
                {
                    myFolder = new TreeCompositeNode(GetNextUniqueID());
                    String experienceDefinitionName = m_asOwner.GetString(2229, 
		            "ptmsgs_portaladminmsgs");
                    myFolder.SetName(experienceDefinitionName);
                    myFolder.SetDescription(experienceDefinitionName);
                    myFolder.m_nObjectID = FOLDER_ID_SUBPORTAL_RULES;
                    myFolder.m_nClassID = 519;
                }
                myFolder.m_bBrowsableOnly = true;
                node.AddCompositeChild(myFolder);
                log.Debug("In node " + nNodeID + ", loaded composite child " + myFolder.GetEncodedName());  
               
                //maps
                myFolder = GetCompositeIfAlreadySelected("0,0");
                if (null == myFolder) 
                {
                    myFolder = new TreeCompositeNode(GetNextUniqueID());
                    String globalMapsName = m_asOwner.GetString(3186, 
		            "ptmsgs_portaladminmsgs");
                    myFolder.SetName(globalMapsName);
                    myFolder.SetDescription(globalMapsName);
                    myFolder.m_nObjectID = FOLDER_ID_MAPS;
                    myFolder.m_nClassID = 0;
                }
                myFolder.m_bBrowsableOnly = true;
                node.AddCompositeChild(myFolder);
              
            }

            else if (node.m_nObjectID == FOLDER_ID_ACTIVITY_RIGHTS)
            {
            	// A null query result adds no leaves, but the folder is still marked as loaded at
            	// the end.
            	IPTQueryResult ptQRRights = ((IPTSession)m_asOwner.GetUserSession()).GetSessionInfo().QueryActivityRights();
            	if( null != ptQRRights )
				{
					// One sort key: column 16 with flag 1. Column 16 is the name column read below
					// and column 1 holds the object ID.
					int[][] arrSort = new int[1][2];
					arrSort[0][0] = 16;
					arrSort[0][1] = 1;
					PTSortedArrayWrapper sortedRights = new PTSortedArrayWrapper();
					sortedRights.Initialize(ptQRRights.Columns(), ptQRRights.Data(), arrSort, true );
					
					for (int ii = 0; ii < sortedRights.GetCount(); ii++)
					{
						int nObjectID = XPConvert.ToInteger(sortedRights.GetItem(ii, 1));
						// only custom activity rights are listed
						if (nObjectID > 99)
		            	{
		                    // For example, ID 150 gives key "6,150", while ID 42 fails the test
		                    // above and gets no leaf.
		                    TreeLeafNode myLeaf = GetLeafIfAlreadySelected("6," + nObjectID);
		                    if (null == myLeaf) 
		                    {
		                        myLeaf = new TreeLeafNode(GetNextUniqueID());
		                        myLeaf.SetName(XPConvert.ToString(sortedRights.GetItem(ii, 16)));
		                        myLeaf.m_nObjectID = nObjectID;
		                        myLeaf.m_nClassID = 6;
		                        myLeaf.m_Image = (HTMLImg) UIConstructFactory.GetConstruct(PTImageType.ICON_ACTIVITY_RIGHT_CUSTOM).GetHTMLElement(); 
		                    }
		                    node.AddLeafChild(myLeaf);
		                   
		            	}	            	
					}					
				}				
            }
            else if (node.m_nObjectID == FOLDER_ID_SUBPORTAL_RULES)
            {
                // The type-1 expressions are loaded on the shared engine before the list is read
                // from it. Each list element is an int array whose first entry is the expression
                // ID.
                PortalObjectsFactory.GetExpressionEngineInstance().LoadExpressionsLite(1);
                XPArrayList xpItemList = PortalObjectsFactory.GetExpressionEngineInstance().GetExpressionList(1);     	
                IPTExpressionManager ptExpressionManager = (IPTExpressionManager)((IPTSession)m_asOwner.GetUserSession()).GetExpressions();
                
				for (int i = 0; i < xpItemList.GetSize(); i++)
                {
                    int[] arExpression = (int[]) xpItemList.GetElement(i);
                    // The try sits inside the loop, so a failing expression is logged and skipped
                    // while the rest are still added.
                    try
                    {
                    	IPTExpressionInfo ptInfo = ptExpressionManager.CachedOpenExpressionInfo(arExpression[0]);
                    	int nObjectID = ptInfo.GetObjectID();
                    	
                    	// The key uses the object ID from the expression info, not the array
                    	// entry.
                    	TreeLeafNode myLeaf = GetLeafIfAlreadySelected("519," + nObjectID);
                        if (null == myLeaf) 
                        {
                            myLeaf = new TreeLeafNode(GetNextUniqueID());
                            myLeaf.SetName(ptInfo.GetName());                           
                            myLeaf.m_nObjectID = nObjectID;
                            myLeaf.m_nClassID = 519;
                            myLeaf.m_Image = (HTMLImg) UIConstructFactory.GetConstruct(PTImageType.ICON_SUBPORTAL_RULE).GetHTMLElement(); 
                        }                       
                        node.AddLeafChild(myLeaf);
                    }
                    catch(Exception e)
                    {
                    	log.Error("Could not retrieve expression with ID: " + arExpression[0] + " The following exception occured: " + e );
                    }                   
                }                
            }
            else if (node.m_nObjectID == 3)
            {
                IPTObjectManager userObjMgr = ((IPTSession)m_asOwner.GetUserSession()).GetUsers();
                // The holder's filter field is null, so the query runs unfiltered. The holder also
                // supplies the managed class ID used in leaf keys.
                ObjectManagerHolder omHolder = new ObjectManagerHolder(userObjMgr);
                Object[][] ptqf = omHolder.m_ptqf;

                PTObjectManagerQueryWrapper omqw = new PTObjectManagerQueryWrapper(omHolder.m_ptObjMgr);
                // The folder's object ID, 3 in this branch, is passed as the second argument.
                omqw.Query(
                    1073741873,
                    node.m_nObjectID, 
                    null,
                    ptqf);
                
                query = omqw; 
                
                int nCount = query.GetCount();
                for (int i=0;i<nCount;i++) 
                {
                    // Row fields read here: 1 is the object ID, 16 the name and 32 the
                    // description.
                    int nObjectID = XPConvert.ToInteger(query.GetFields(i,1));

                    TreeLeafNode myLeaf = GetLeafIfAlreadySelected(omHolder.m_nManagedClassID + "," + nObjectID);
                    if (null == myLeaf) 
                    {
                        myLeaf = new TreeLeafNode(GetNextUniqueID());
                     
                        // For class 1 the name is followed by field 1073741824 in parentheses; a
                        // name "A" with value "B" gives "A (B)".
                        if (omHolder.m_nManagedClassID == 1)
						{
                            myLeaf.SetName((String)query.GetFields(i,16) + " (" + query.GetFields(i, 1073741824) + ")");
						}
                        else                        
                        {
                            myLeaf.SetName((String)query.GetFields(i,16));
                        }
                      
                        myLeaf.SetDescription(XPConvert.ToString(query.GetFields(i,32)));
                        myLeaf.m_nObjectID = nObjectID;
                        myLeaf.m_nClassID = omHolder.m_ptObjMgr.GetManagedClassID();
                        myLeaf.m_Image = (HTMLImg) UIConstructFactory.GetConstruct(PTImageType.ICON_USER).GetHTMLElement(); 
                    }
                    // Set outside the null check, so reused leaves of class 1 are flagged as well.
                    if (omHolder.m_nManagedClassID == 1)
                    {
                        myLeaf.m_bMultiplyInstanced = true;
                    }
                    node.AddLeafChild(myLeaf);
                    log.Debug("In node " + nNodeID + ", loaded leaf child " + myLeaf.GetEncodedName());  
                }
            }
            else if (node.m_nObjectID == FOLDER_ID_MAPS)
            {
                // Three fixed IDs in display order. The helpers below give names only for 1, 2 and
                // 3.
                int[] intGlobalObjIDs = { 3, 1, 2 };
                for (int indGlobal = 0; indGlobal < intGlobalObjIDs.length; indGlobal++)
                {
                    int nObjectID = intGlobalObjIDs[indGlobal] ;

                    TreeLeafNode myLeaf = GetLeafIfAlreadySelected("0," + nObjectID);
                    if (null == myLeaf) 
                    {
                        myLeaf = new TreeLeafNode(GetNextUniqueID());
                    
                        myLeaf.SetName(GetLocalizedNameForGlobalObject(nObjectID));                      
                        myLeaf.SetDescription(GetLocalizedDescriptionForGlobalObject(nObjectID));
                        myLeaf.m_nObjectID = nObjectID;
                        myLeaf.m_nClassID = 0;
                        myLeaf.m_Image = (HTMLImg) UIConstructFactory.GetConstruct(PTImageType.ICON_RESOURCE).GetHTMLElement(); 
                    }
                    node.AddLeafChild(myLeaf);
                    log.Debug("In node " + nNodeID + ", loaded leaf child " + myLeaf.GetEncodedName());  
                }
            }            
            // Set even when no branch matched or a query returned nothing, so later expansions do
            // not query again.
            node.m_bChildrenLoaded = true;
            log.Info("Loaded children of folder # " + nNodeID);
        }
    }

    public String GetName() {return STR_MVC_CLASS_NAME;}

    public void Init(AActivitySpace parent)
    {
    	super.Init(parent);
    }
   

    /**
     * Replaces any previous tree with a new root with a fresh ID. When the root is hidden, it is
     * expanded at once, so its four folders load and show as the top level.
     */
    public void LoadObjects() 
    {
        m_Root = new TreeCompositeNode(GetNextUniqueID());
        m_Root.SetName(m_asOwner.GetString(1530, "ptmsgs_portaladminmsgs"));

        if (!m_bShowRoot)
        {
            ExpandNode(true, m_Root.m_nTreeNodeID);
        }
    }

   
    public void SetClassIDsToDisplay(int nIDs[]) {}

    public void SetObjectIDsToDisplay(int nIDs[]) {}

    public void SetObjectIDsToHide(int nIDs[]) {}
    
    /**
     * Replaces the selection with the given objects. Each pair is looked up in the loaded tree
     * first; if the node is missing, it is rebuilt from the same source its folder uses. A rebuilt
     * leaf gets node ID -1, is not attached to the tree, and lives only in the selection map.
     * Pairs whose object cannot be found are logged, and class IDs other than 6, 1, 0 and 519 are
     * passed over.
     */
    public void SetObjectIDsToSelect(int nIDs[])
    {
        // The map is cleared only when a tree exists; without a root, earlier entries stay and new
        // ones are added to them.
        if (m_Root != null) 
        { 
            m_Root.ClearSelected(false, true);       
            m_xpmSelectedItems.Clear();
        }

        // nIDs holds (class ID, object ID) pairs
        for (int i=0; i+1<nIDs.length; i+=2) 
        {
            if (nIDs[i] == 6) 
            {
                TreeLeafNode node = null;
                if (m_Root != null)
                {
                    node = m_Root.GetNode(nIDs[i], nIDs[i+1]);
                }
                if (node == null) 
                {
                 	// Same query and sort as in ExpandNode, but without the test for IDs above 99.
                 	// The first matching row ends the loop.
                 	IPTQueryResult ptQRRights = ((IPTSession)m_asOwner.GetUserSession()).GetSessionInfo().QueryActivityRights();
                	if( null != ptQRRights )
      				{
      					int[][] arrSort = new int[1][2];
      					arrSort[0][0] = 16;
      					arrSort[0][1] = 1;
      					PTSortedArrayWrapper sortedRights = new PTSortedArrayWrapper();
      					sortedRights.Initialize(ptQRRights.Columns(), ptQRRights.Data(), arrSort, true );
      				
      					for (int ii = 0; ii < sortedRights.GetCount(); ii++)
      					{
      						int nObjectID = XPConvert.ToInteger(sortedRights.GetItem(ii, 1));
      			            if (nObjectID == nIDs[i + 1])
      			            {
      			                node = new TreeLeafNode(-1);
      			                node.SetName(XPConvert.ToString(sortedRights.GetItem(ii, 16)));	 
      			                node.m_nObjectID = nObjectID;
      			                node.m_nClassID = 6;
      			                node.m_Image = (HTMLImg) UIConstructFactory.GetConstruct(PTImageType.ICON_ACTIVITY_RIGHT_CUSTOM).GetHTMLElement();
      			                break;
      			            }
      					}				
      				}	                    
                }
                if (node != null) 
                {
                    node.m_bSelected = true;
                    m_xpmSelectedItems.PutElement(GetKeyFromNode(node), node);
                }
                else 
                {
                    log.Error("Unable to find global object (ObjectID " + nIDs[i+1] + ").");
                }
            } 
            else if (nIDs[i] == 1)
            {
                TreeLeafNode node = null;
                if (m_Root != null)
                {
                    node = m_Root.GetNode(nIDs[i], nIDs[i+1]);
                }
                if (node == null) 
                {
                    // The query passes the user-profiles folder ID 3 directly, so this works even
                    // when no root exists. The loop has no break, so if an ID repeats, the last
                    // matching row wins.
                    IPTObjectManager userObjMgr = ((IPTSession)m_asOwner.GetUserSession()).GetUsers();
                    ObjectManagerHolder omHolder = new ObjectManagerHolder(userObjMgr);


                    Object[][] ptqf = omHolder.m_ptqf;
                                  

                    PTObjectManagerQueryWrapper omqw = new PTObjectManagerQueryWrapper(omHolder.m_ptObjMgr);
                    omqw.Query(
                        1073741873,
                        3, 
                        null,
                        ptqf);
                    
                    IASQueryResult query = omqw;     
                    int nCount = query.GetCount();
                    for (int indObj =0;indObj<nCount;indObj++) 
                    {
                        int nObjectID = XPConvert.ToInteger(query.GetFields(indObj,1));
                        if (nObjectID == nIDs[i+1])
                        {
                            node = new TreeLeafNode(-1);
                            if (omHolder.m_nManagedClassID == 1)
                            {
                                node.SetName((String)query.GetFields(indObj,16) + " (" + query.GetFields(indObj, 1073741824)+")");                                
                            }
                            else                            
                            {
                                node.SetName((String)query.GetFields(indObj,16));
           				
                            }
                            node.SetDescription((String)query.GetFields(indObj,32));
                            node.m_nObjectID = nObjectID;
                            node.m_nClassID = omHolder.m_ptObjMgr.GetManagedClassID();
                            node.m_Image = (HTMLImg) UIConstructFactory.GetConstruct(PTImageType.ICON_USER).GetHTMLElement(); 
                        }
                    }
                }
                if (node != null) 
                {
                    node.m_bSelected = true;
                    m_xpmSelectedItems.PutElement(GetKeyFromNode(node), node);
                }
                else 
                {
                    log.Error("Unable to find global object (ObjectID " + nIDs[i+1] + ").");
                }                
                
            }
            else if (nIDs[i] == 0)
            {
                TreeLeafNode node = null;
                if (m_Root != null)
                {
                    node = m_Root.GetNode(nIDs[i], nIDs[i+1]);
                }
                if (node == null) 
                {
          
                    // Only IDs 3, 1 and 2 can match; any other ID leaves node null and is logged
                    // below.
                    int[] intGlobalObjIDs = { 3, 1, 2 };
                    for (int indGlobal = 0; indGlobal < intGlobalObjIDs.length; indGlobal++)
                    {
                        int nObjectID = intGlobalObjIDs[indGlobal] ;              
                        if (nObjectID == nIDs[i+1])
                        {
                            node = new TreeLeafNode(-1);
                            node.SetName(GetLocalizedNameForGlobalObject(nObjectID));                            
                            node.SetDescription(GetLocalizedDescriptionForGlobalObject(nObjectID));
                            node.m_nObjectID = nObjectID;
                            node.m_nClassID = 0;
                            node.m_Image = (HTMLImg) UIConstructFactory.GetConstruct(PTImageType.ICON_RESOURCE).GetHTMLElement(); 
                        }
                    }
                }
                if (node != null) 
                {
                    node.m_bSelected = true;
                    m_xpmSelectedItems.PutElement(GetKeyFromNode(node), node);
                }
                else 
                {
                    log.Error("Unable to find global object (ObjectID " + nIDs[i+1] + ").");
                }
            }
            else if (nIDs[i] == 519)
            {
            	   	
            	TreeLeafNode node = null;
                if (m_Root != null)
                {
                    node = m_Root.GetNode(nIDs[i], nIDs[i+1]);
                }
            	if (node == null) 
            	{
	            	try 
	            	{
	                    IPTExpressionManager ptExpressionManager = (IPTExpressionManager)((IPTSession)m_asOwner.GetUserSession()).GetExpressions();
	                    // The requested object ID is used as the expression ID, and a leaf is
	                    // built only when the returned info reports that same object ID. On an
	                    // exception, the failure is logged here and again as not found below.
	                    IPTExpressionInfo ptInfo = ptExpressionManager.CachedOpenExpressionInfo(nIDs[i+1]);
	                    int nObjectID = ptInfo.GetObjectID();	            	
	                    
	                    if (nObjectID == nIDs[i+1])
	                    {
	                        node = new TreeLeafNode(-1);
	                        node.SetName(ptInfo.GetName());
	                        node.m_nObjectID = nObjectID;
	                        node.m_nClassID = 519;
	                        node.m_Image = (HTMLImg) UIConstructFactory.GetConstruct(PTImageType.ICON_SUBPORTAL_RULE).GetHTMLElement(); 
	                    }
	            	}
            		catch(Exception e)
            		{
            			log.Error("Could not retrieve expression with ID: " + nIDs[i + 1] + " The following exception occured: " + e );        			
            		}            	
            	}
            
            	if (node != null) 
                {
                    node.m_bSelected = true;
                    m_xpmSelectedItems.PutElement(GetKeyFromNode(node), node);
                }
                else 
                {
                    log.Error("Unable to find global object (ObjectID " + nIDs[i+1] + ").");
                }
            }
        }
    }
   

    /**
     * Both helpers map IDs 1, 2 and 3 to the same strings, so a map's description equals its name.
     * Any other ID gives null.
     */
    private String GetLocalizedNameForGlobalObject(int nGlobalObjectID)
    {
        String strName;
        switch(nGlobalObjectID)
        {
            case 1    : 
                strName = m_asOwner.GetString(1545, 
                    "ptmsgs_portaladminmsgs");
                break;
            case 2    : 
                strName = m_asOwner.GetString(1546, 
                    "ptmsgs_portaladminmsgs");
                break;
            case 3    : 
                strName = m_asOwner.GetString(1547, 
                    "ptmsgs_portaladminmsgs");
                break;           
            default : 
                strName = null;
                break;
        }
        return strName;
    }
        
    private String GetLocalizedDescriptionForGlobalObject(int nGlobalObjectID)
    {
        String strDesc;
        switch(nGlobalObjectID)
        {
            case 1    : 
                strDesc = m_asOwner.GetString(1545, 
                    "ptmsgs_portaladminmsgs");
                break;
            case 2    : 
                strDesc = m_asOwner.GetString(1546, 
                    "ptmsgs_portaladminmsgs");
                break;
            case 3    : 
                strDesc = m_asOwner.GetString(1547, 
                        "ptmsgs_portaladminmsgs");
                break;
            default :
                strDesc = null;
                break;
        }
        return strDesc;
    }
    
    /**
     * Bundles an object manager with its managed class ID, cached at construction, plus optional
     * hidden IDs, displayed IDs and a query filter. The class ID stays -1 when the manager is
     * null, and the constructor leaves the three optional fields null.
     */
    public static class ObjectManagerHolder
	{
    	public IPTObjectManager m_ptObjMgr;
    	public int[] m_nHiddenObjectIDs;
    	public int[] m_nDisplayedObjectIDs;
    	public Object[][] m_ptqf;
    	public int m_nManagedClassID = -1;
    	public ObjectManagerHolder(IPTObjectManager ptObjMgr)
	    {
	    	m_ptObjMgr = ptObjMgr;

	        if (m_ptObjMgr!=null)
	        {
	            m_nManagedClassID = m_ptObjMgr.GetManagedClassID();
	        }

	    	m_nHiddenObjectIDs = null;
	    	m_nDisplayedObjectIDs = null;
	    	m_ptqf = null;
	    }

    	/**
    	 * Linear scan of the hidden IDs; returns false when no list is set.
    	 */
    	public boolean HiddenObject(int nID)
	    {
	    	if (m_nHiddenObjectIDs != null)
	    	{
				for (int i=0;i<m_nHiddenObjectIDs.length;i++)
				{
					if (nID == m_nHiddenObjectIDs[i])
					{
						return true;
					}
				}
	    	}

	    	return false;
	    }
	}
    
    /**
     * Builds a query filter over the access levels 3, 7 and 15; for example, 7 gives the list {7,
     * 15}. Values below 3, and values such as 5 or 31 that match no case, return null.
     */
    protected Object[][] CalculateFolderSelectQueryFilter(int nAccessLevel) 
	{
		Object[][] result = null;
		
		if (nAccessLevel >= 3)
		{   
			// accept the requested access level and every level above it
			Object[] nLevels = null;
			switch(nAccessLevel)
			{
				case 3:
						nLevels = new Object[3];
						nLevels[0] = new Integer(3);
						nLevels[1] = new Integer(7);
						nLevels[2] = new Integer(15);
						break;
				case 7:
						nLevels = new Object[2];
						nLevels[0] = new Integer(7);
						nLevels[1] = new Integer(15);
						break;
				case 15: 
					    nLevels = new Object[1];
						nLevels[0] = new Integer(15);					
						break;
				default:
						break;
			}
			
			if (null != nLevels)
				result = LansadexHelpers.GetQueryFilter(8192, 13, nLevels);
		}		
		return result;
	}
   
    /**
     * Object IDs of the root's folders, as used in ExpandNode's dispatch. They must differ from
     * each other and from 3, the user-profiles folder.
     */
    private static final int FOLDER_ID_MAPS                 = 0;  
    private static final int FOLDER_ID_ACTIVITY_RIGHTS      = 1; 
    private static final int FOLDER_ID_SUBPORTAL_RULES 	= 2;  
}
