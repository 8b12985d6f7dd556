/*
 * Holds the chosen web service provider CLSID and keeps it in step with the editor mode of the
 * parent WebService model. InitWSModel loads the CLSID from the web service. SaveSection takes the
 * radio value posted by ChooseWSTypePluginView, and SetWSType maps that CLSID to a mode on the
 * parent. SetWSTypeFromMode maps a mode back to a CLSID, and DoTaskBeforeWSStore writes the held
 * CLSID to the web service. InitWSModel has to run before DoTaskBeforeWSStore, because
 * m_ptWebService starts as null.
 */
package com.lansadex.portalpages.admin.editors.webservice.plugins;

import com.lansadex.openfoundation.util.XPHashtable;
import com.lansadex.openfoundation.util.XPStringUtility;
import com.lansadex.portalpages.admin.editors.webservice.IWSSubModel;
import com.lansadex.portalpages.admin.editors.webservice.WebServiceModel;
import com.lansadex.server.IPTWebService;
import com.lansadex.uiinfrastructure.editor.EditorHelperModel;

public class ChooseWSTypePluginModel extends EditorHelperModel implements 
 	IChooseWSTypePluginModelRO, IWSSubModel{

	public static final String STR_MVC_CLASS_NAME = "ChooseWSTypePlugin";
	
	public static final int WS_ENABLED = 1;
	public static final int WS_DISABLED = 0;
		
	
	IPTWebService m_ptWebService = null;		
	/**
	 * An empty string means no type is chosen. Both setters fall back to it for unknown input.
	 */
	private String m_strWebServiceID = "";
	
	public Object Create()
	{
		return new ChooseWSTypePluginModel();
	}

	
	public void DoTaskBeforeWSStore()
	{
		m_ptWebService.SetProviderCLSID( m_strWebServiceID );		
	}
	
	
	public void DoTaskOnRemoteServerUpdate( String strRemoteServerID, String strRemoteServerName, String strRemoteServerBaseURL) 
	{			
	}
	

	public void DoTaskOnWSModeUpdate(int nNewWSMode)
	{				 
		SetWSTypeFromMode(nNewWSMode);				
	}
	
	
	public String GetName()
	{
		return STR_MVC_CLASS_NAME;
	}

	public String GetValidationFunction() {
		return null;
	}
	
	
	/**
	 * The value comes from the parent's GetEditorType; this class keeps no mode field of its own.
	 */
	public int GetWSMode() 
	{
		WebServiceModel mParent = (WebServiceModel) m_asOwner.GetModel("WebService");	 		 			
		return mParent.GetEditorType();
	}
	
	public String GetWSType()
	{		
		return m_strWebServiceID;
	}
	

	
	public void InitWSModel(IPTWebService ptWebService) {
		m_ptWebService = ptWebService;
		// The CLSID is upper-cased and trimmed so that it matches the upper-case literals in
		// SetWSType and in the view's checked test.
		m_strWebServiceID = XPStringUtility.ToUpperCase( m_ptWebService.GetProviderCLSID()).trim();
		
	}
		

	public int SaveSection(XPHashtable _htFormData)
	{
						
		//Get the webservice type from the form			
		String[] saWSType = (String[]) _htFormData.GetElement(ChooseWSTypePluginView.HTMLRADIO_WSTYPE);			
		// A missing or empty radio array leaves the current type unchanged. When several values
		// are posted, only the first is used.
		if(null != saWSType)          
		{
			if( 0 != saWSType.length )
			{
				SetWSType( saWSType[0] );
			}		
		}
	
		// The return value is the same whatever was posted.
		return 2;
	}
	
	    
    
	
	public void SetWSType(String strWSType)
	{	
		WebServiceModel mParent = (WebServiceModel) m_asOwner.GetModel("WebService");	
		// A null or empty value clears the ID and sets the parent mode to 0.
		if( null == strWSType ||  0 == strWSType.length() )
		{
			m_strWebServiceID = "";
			mParent.SetWSMode(0);
		}
		else
		{
			// Upper-casing lets the exact compareTo calls below match. For example,
			// "{61266621-f525-11d3-9be3-0050dac4c6fa}" becomes the first literal and sets mode 2.
			m_strWebServiceID = XPStringUtility.ToUpperCase( strWSType );
			
			//Map the provider CLSID to the editor mode
			if( 0 == m_strWebServiceID.compareTo("{61266621-F525-11D3-9BE3-0050DAC4C6FA}"))
			{
				mParent.SetWSMode( 2 );
			}
			else if( 0 == m_strWebServiceID.compareTo("{6BD5EA2D-544C-464B-8F08-33136FCAFD6E}" ))
			{
				mParent.SetWSMode( 3 );
			}
			else if( 0 == m_strWebServiceID.compareTo("{8F2AF072-EB29-42F1-9F81-EA871C95B252}" ))
			{						
				mParent.SetWSMode( 4 );
			}
			else if( 0 == m_strWebServiceID.compareTo("{F8B2100B-6D65-4E7E-9743-6ACACFD1F023}" ))
			{
				mParent.SetWSMode( 7 );
			}
			else if( 0 == m_strWebServiceID.compareTo("{E9C41937-42FB-41DC-B6C6-59A118F8E9CA}" ))
			{
				mParent.SetWSMode( 5 );
			}
			else if ( 0 == m_strWebServiceID.compareTo("{4AB4F51D-FF6E-4157-8690-CD6BD2BDCF37}"))
			{
				mParent.SetWSMode( 6 );
			}
            else if( 0 == m_strWebServiceID.compareToIgnoreCase("{EE53E757-C9E2-4ea5-87B6-21CB12F3E741}" ) )
            {                
                mParent.SetWSMode( 8 );
            }
			else
			{
				// An unrecognised CLSID is still stored, upper-cased, while the parent mode is set
				// to 0.
				mParent.SetWSMode( 0 );
			}
		}
		return;
		
	}
	
	public void SetWSTypeFromMode(int nNewWSMode)
	{						
		// This is the reverse of SetWSType and does not touch the parent mode. For example, 5
		// gives the E9C41937 literal, and 0, 1 or any unlisted number gives "".
		switch( nNewWSMode )
	    {
	        case 2:
	            m_strWebServiceID = "{61266621-F525-11D3-9BE3-0050DAC4C6FA}";
	            break;
	        case 3:
	            m_strWebServiceID = "{6BD5EA2D-544C-464B-8F08-33136FCAFD6E}";
	            break;	        
	        case 4:
	        	m_strWebServiceID = "{8F2AF072-EB29-42F1-9F81-EA871C95B252}";	    		           
	            break;	       
	        case 5:
	        	m_strWebServiceID = "{E9C41937-42FB-41DC-B6C6-59A118F8E9CA}";
	            break;	
	        case 6:
	        	m_strWebServiceID = "{4AB4F51D-FF6E-4157-8690-CD6BD2BDCF37}";
	        	break;
	        case 7:
	        	m_strWebServiceID = "{F8B2100B-6D65-4E7E-9743-6ACACFD1F023}";
	        	break;
            case 8:
                m_strWebServiceID = "{EE53E757-C9E2-4ea5-87B6-21CB12F3E741}";
                break;
	        default:
	        	m_strWebServiceID = "";
	           	break;
	    }	    
	}


}
