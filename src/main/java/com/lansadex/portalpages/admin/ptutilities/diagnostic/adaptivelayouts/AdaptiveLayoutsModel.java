package com.lansadex.portalpages.admin.ptutilities.diagnostic.adaptivelayouts;

import com.lansadex.openfoundation.internationalization.XPResourceManager;
import com.lansadex.openfoundation.util.XPArrayList;
import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.openfoundation.util.XPHashtable;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.portalpages.browsing.gateway.GatewayUtils;
import com.lansadex.portaluiinfrastructure.layout.LayoutService;
import com.lansadex.portaluiinfrastructure.layout.Layouts;
import com.lansadex.portaluiinfrastructure.opener.PTOpenerLinks;
import com.lansadex.server.IPTQueryResult;
import com.lansadex.server.marshalers.PTException;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.activityspace.IModel;
import com.lansadex.uiinfrastructure.activityspace.IModelRO;
import com.lansadex.uiinfrastructure.expandablelist.multicolumnlist.sortedmetadata.SortedMetaDataListModel;
import com.lansadex.xpshared.htmlconstructs.PTImageType;
import com.lansadex.xpshared.htmlelements.HTMLAnchor;

public class AdaptiveLayoutsModel implements IModel, IModelRO
{
	private static final String sClassName = "com.lansadex.portalpages.admin.ptutilities.diagnostic.adaptivelayouts.AdaptiveLayoutsModel";
		   private static OpenLogger log = OpenLogService.GetLogger (OpenLogService.GetComponent("Portal_UI_Infrastructure"), sClassName);

	public static final String STR_MVC_CLASS_NAME = "AdaptiveLayouts";

	public static final int SERVER_TYPE_REMOTE = 0;
	public static final String PROTOCOL_SEPARATOR = "://";
	public static final int INITIAL_TIMEOUT = 5000;  //5 seconds
	public static final int REPEAT_TIMEOUT = 15000;  //15 seconds

	protected AActivitySpace m_asOwner;

	protected boolean m_bNeedRefresh = false;
	protected XPHashtable m_htInitialPortletStatus = new XPHashtable();

	/**
	 * Clear out all model data.
	 */
	public void ResetModel()
	{
		m_bNeedRefresh = false;
		m_htInitialPortletStatus = new XPHashtable();
	}

	/**
	 * Initialize the adaptive layouts metadatalist then populate the list
	 */
	public void StartServerList()
	{
		SortedMetaDataListModel model = (SortedMetaDataListModel)m_asOwner.GetModel("AdaptiveLayoutsList");
		// Headers, widths and sort flags are parallel arrays with one entry per column, so keep
		// their lengths equal when adding a column.
		model.InitializeMetaDataList(m_asOwner.GetString(3100,
		                                                 "ptmsgs_portaladminmsgs"),
		                             new String[] { m_asOwner.GetString(3090, "ptmsgs_portaladminmsgs"),
		                                            m_asOwner.GetString(3091, "ptmsgs_portaladminmsgs"),
		                                            m_asOwner.GetString(3092, "ptmsgs_portaladminmsgs") },
		                             new String[] { "10%", null, "10%" },  // no width for second column
		                             new Boolean[] { Boolean.TRUE, Boolean.TRUE, Boolean.TRUE },
		                             1, 8,
		                             1);

		PopulateServerList();
	}

	/**
	 * Populate the adaptive layouts list
	 */
	public void PopulateServerList()
	{
		SortedMetaDataListModel model = (SortedMetaDataListModel)m_asOwner.GetModel("AdaptiveLayoutsList");
		model.AddRowsToList(GetAdaptiveLayouts());
	}

	/*
	 * Method that creates array filled with adaptive layouts info
	 */
	protected Object[][] GetAdaptiveLayouts()
	{
		Object [] oData = null;
		XPArrayList results = new XPArrayList();
		XPArrayList arLayouts = Layouts.GetAllLayouts();
		// Each layout is queried on its own, so a web service available to several layouts yields
		// one row per layout.
		for(int j = 0; j < arLayouts.GetSize(); j++)
		{
			Layouts layout =  (Layouts)arLayouts.GetElement(j);
			IPTQueryResult adaptiveLayouts =  LayoutService.getChooserInstance().GetAvailableWebServices(layout, m_asOwner);
			for (int i = 0; i < adaptiveLayouts.RowCount(); i ++)
			{
				// Each row has eight slots. Slots 0, 1, 3, 4 and 5 are filled here.
				// SetLayoutStatus fills slot 2 and, for some errors, slots 6 and 7. Any slot left
				// unset stays null.
				oData = new Object[8];
				String strLayoutName = adaptiveLayouts.ItemAsString(i, 16);
			    int nLayoutId =adaptiveLayouts.ItemAsInt(i, 1);
			    String strLayoutDesc =adaptiveLayouts.ItemAsString(i, 32);
				SetLayoutStatus(nLayoutId,oData);

				oData[0] = XPConvert.ToString(SERVER_TYPE_REMOTE);
				oData[1] = strLayoutName;
				oData[3] = PTImageType.ICON_LAYOUT;
				oData[4] = GetWebServiceAnchor(strLayoutName, nLayoutId);
				oData[5] = strLayoutDesc;

				results.Add(oData);
			}

		}
		// transpose rows into columns
		Object[][] retVal = new Object[8][results.GetSize()];
		// The result is column-major: retVal[j] holds slot j of every row. For 3 rows, retVal is 8
		// by 3 and the third row's name lands in retVal[1][2]. With no layouts or no services,
		// every column is an empty array.
		for (int i =0; i < results.GetSize(); i++)
		{
			Object[] data = (Object[])results.GetElement(i);
			for (int j =0; j < data.length; j++)
			{
				retVal[j][i] = data[j];
			}
		}
		return retVal;
	}

	//Set the layout status
	private void SetLayoutStatus(int nLayoutId, Object[] data)
	{
	  Object[][] objArrMarkup;
	  try
	  {
		  // The outcome of fetching the layout is what decides the status written to slot 2.
		  objArrMarkup = LayoutService.getManagerInstance().GetLayout(nLayoutId, m_asOwner, true);
	  }
	  catch(Exception e)
	  {


		// Exceptions other than PTException, and unlisted codes, get status 2. Only two of the
		// listed codes also put a message in slot 6.
		if (e instanceof PTException)
		{
			switch (((PTException)e).GetErrorCode())
			{
				case -2147203534:
					data[2] = XPConvert.ToString(2);
					data[6] = m_asOwner.GetString(3105, "ptmsgs_portaladminmsgs");
					break;

				case -2147203533:
					data[2] = XPConvert.ToString(3);
					break;

				case -2147203532:
					data[2] = XPConvert.ToString(3);
					data[6] = m_asOwner.GetString(3104, "ptmsgs_portaladminmsgs");
					break;

				case -2147203531:
					data[2] = XPConvert.ToString(3);
					break;

				default:
					data[2] = XPConvert.ToString(2);
					break;
			}
		}
		else
		{
			data[2] = XPConvert.ToString(2);
		}
		// Nulling the markup skips the content checks below, so after an exception the catch block
		// alone sets the status.
		objArrMarkup = null;
	  }

	  if (objArrMarkup != null)
	  {
		  // The markup must have exactly two elements. Any other length is treated as an invalid
		  // response and gets status 2 with no message.
		  if (objArrMarkup.length != 2)
		  {
				// invalid data returned from the service.
				 data[2] = XPConvert.ToString(2);

		  }
		  else
		  {
			// this will look for the error code/status code in the data to determine what is really going on...
			if (!GatewayUtils.IsErrorContentArray(objArrMarkup))
			{
			    data[2] = XPConvert.ToString(1);
			}
			else
			{
			// The call can succeed and still carry an error code in its content, so the same codes
			// are handled here as well as in the catch block.
			int iErrorCode = GatewayUtils.GetErrorCode(objArrMarkup);

				switch (iErrorCode)
				{
					case -2147203534:
						 data[2] = XPConvert.ToString(2);
						 data[6] = m_asOwner.GetString(3105, "ptmsgs_portaladminmsgs");
						break;
					// some errors we want to display the error message text from the content...
					case -2147203533:
					   {
							// For this code and the last listed one, the response status is
							// formatted into slot 6 and the returned error text is copied into
							// slot 7, each only when present.
							data[2] = XPConvert.ToString(3);
							String strStatus = GatewayUtils.GetResponseStatus(objArrMarkup);
							if (strStatus != null)
							{
								data[6] = XPResourceManager.FormatMessage(m_asOwner.GetString(3106, "ptmsgs_portaladminmsgs"), strStatus);
							}
							String strError = GatewayUtils.GetErrorMessage(objArrMarkup);
							if (null != strError)
							{
								data[7] = strError;
							}
							break;
						}
					case -2147203532:
					{
						data[2] = XPConvert.ToString(3);
						data[6] = m_asOwner.GetString(3104, "ptmsgs_portaladminmsgs");
						break;
					}
					case -2147203531:
					{
						data[2] = XPConvert.ToString(3);
					    String strStatus = GatewayUtils.GetResponseStatus(objArrMarkup);
						if (strStatus != null)
						{
					   	  data[6] = XPResourceManager.FormatMessage(m_asOwner.GetString(3106, "ptmsgs_portaladminmsgs"), strStatus);
						}
						String strError = GatewayUtils.GetErrorMessage(objArrMarkup);
						if (null != strError)
						{
							 data[7] = strError;
						}
						break;
					}

					default:
					    data[2] = XPConvert.ToString(2);
					    break;
				}
		   }
		 }
	  }
	}

	/**
	 * Get the anchor tag for the given web service
	 * @param _strName name of the web service
	 * @param _nWebServiceID ID of the web service
	 * @return anchor opening the web service in a popup window
	 */
	protected HTMLAnchor GetWebServiceAnchor(String _strName, int _nWebServiceID)
	{
		String strWebServiceURL = PTOpenerLinks.GetOpenerURLOpenObjID(47, _nWebServiceID, 1, m_asOwner);
		HTMLAnchor myAnchor = new HTMLAnchor("#");
		// The fixed window name makes every link reuse one popup window. Returning false keeps the
		// "#" href from navigating the page.
		myAnchor.SetOnClick("window.open('" + strWebServiceURL + "','PopUpAdaptiveLayout','location=no,menubar=no, scrollbars=yes, height=600,width=800'); return false;");
		myAnchor.AddInnerHTMLEncodedString(_strName);
		myAnchor.SetTitle(_strName);
		return myAnchor;
	}

	public boolean GetNeedsRefresh()
	{
		return m_bNeedRefresh;
	}

	public void SetNeedsRefresh(boolean _bNeedsRefresh)
	{
		m_bNeedRefresh = _bNeedsRefresh;
	}

	/**
	 * Initialize this MVC Class - Do not perform any heavy processing
	 * in this method, we want the framework to start up quickly.
	 * @param parent the AActivitySpace for which this model is the primary model.
	 */
	public void Init(AActivitySpace parent)
	{
		m_asOwner = parent;
	}

	/**
	 * Cleanup temporary data in this model
	 */
	public void CleanupTempData()
	{
	}

	/**
	 * Cleanup All data stored in the model
	 */
	public void CleanupAllData()
	{
	}

	/**
	 * Creates a new instance of this class when we need a clean model.
	 * @return A new instance of self
	 */
	public Object Create()
	{
		return new AdaptiveLayoutsModel();
	}

	/**
	 * Required by MVC framework
	 * @return Name of this MVC Class
	 */
	public String GetName()
	{
		return STR_MVC_CLASS_NAME;
	}
}
