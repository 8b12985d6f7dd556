/*
 * Sends a prepared job log to the browser as a file download named joblog.log. Init looks up the
 * job log model by name, so it must run before Display. Display takes the log bytes from the
 * model, sets them as the response body with streaming, length and attachment headers, and only
 * logs an error when there are no bytes.
 */
package com.lansadex.portalpages.common.joblogs;

import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.activityspace.IDisplayPage;
import com.lansadex.uiinfrastructure.activityspace.IModel;
import com.lansadex.uiinfrastructure.activityspace.IWebData;
import com.lansadex.uiinfrastructure.activityspace.WebData;

public class JobLogDownloadDP implements IDisplayPage
{
	// Constants
	public static String STR_MVC_CLASS_NAME = "JobLogDownloadDP";

	// Display Page fields
	private AActivitySpace m_asOwner;

	// Other fields	
	private IModel m_model;

	private static OpenLogger log = OpenLogService.GetLogger(
			OpenLogService.GetComponent("Portal_Common"),
			JobLogDownloadDP.class.getName());

	public JobLogDownloadDP()
	{
		m_asOwner = null;
		m_model = null;
	}

	public void Init(AActivitySpace parent)
	{
		m_asOwner = parent;
		// If the model is registered after this page this returns null; Display's cast then throws
		// a NullPointerException, which the catch there logs.
		m_model = parent.GetModel(JobLogModel.STR_MVC_CLASS_NAME);
		if (null == m_model)
		{
			log
					.Error(
							"JobLogDownloadDP.Init() unable to find JobLogModel.  Make sure it has been registered before this DisplayPage.");
		}
	}

	//
	// Streams the job log file held by the model back as a download.
	//
	public void Display(IWebData webData)
	{
		try
		{
			byte[] arOut = null;
			

			// The helper hands over its array and clears it, so a second Display without a new
			// RetrieveFileForDownload finds null.
			arOut = ((IJobLogModelRO) m_model).GetLogFile();
			if (null == arOut)
			{
				log.Error("JobLogDownloadDP.Display() no job log data available to download.");
				return;
			}

			// set data and content headers
			webData.SetData(arOut);

			((WebData) webData).SetSuppressAutomaticHeaders(true);
			webData.SetHeader("PTGW-Streaming", "Yes");
			webData.SetHeader("Content-Type", "application/x-lansadex-download;");
			// Counts bytes, not characters, matching the body set above.
			webData.SetHeader("Content-Length", XPConvert.ToString(arOut.length));
			webData.SetHeader("Content-Disposition", "attachment; filename=joblog.log");
		}
		catch (Exception e)
		{
			log.Error(e, "Unknown Error attempting to download file.");
		}
	}

	public AActivitySpace GetOwner()
	{
		return m_asOwner;
	}

	public String GetName()
	{
		return STR_MVC_CLASS_NAME;
	}
}
