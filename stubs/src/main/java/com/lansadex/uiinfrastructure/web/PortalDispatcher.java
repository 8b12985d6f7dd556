// Stand-in for the platform's request dispatcher, which is not part of this source.
package com.lansadex.uiinfrastructure.web;

import java.security.SecureRandom;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.logging.Level;
import java.util.logging.Logger;

import com.lansadex.openfoundation.util.XPHashtable;
import com.lansadex.openfoundation.web.IXPRequest;
import com.lansadex.openfoundation.web.XPCookie;
import com.lansadex.openfoundation.web.XPHttpUtility;
import com.lansadex.openfoundation.web.XPRequest;
import com.lansadex.portaluiinfrastructure.classtypedescriptors.ClassTypeDescManager;
import com.lansadex.server.impl.core.PTBestBets;
import com.lansadex.server.impl.core.PTObject;
import com.lansadex.server.impl.core.PTSession;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.activityspace.ASLink;
import com.lansadex.uiinfrastructure.activityspace.IControl;
import com.lansadex.uiinfrastructure.activityspace.IDisplayPage;
import com.lansadex.uiinfrastructure.activityspace.IHTTPControl;
import com.lansadex.uiinfrastructure.activityspace.ILoginControl;
import com.lansadex.uiinfrastructure.activityspace.IModel;
import com.lansadex.uiinfrastructure.activityspace.MVCRegistry;
import com.lansadex.uiinfrastructure.activityspace.Redirect;
import com.lansadex.uiinfrastructure.activityspace.WebData;
import com.lansadex.uiinfrastructure.activityspace.utils.BrowserType;
import com.lansadex.uiinfrastructure.devices.ADevicesDP_WML;
import com.lansadex.uiinfrastructure.errordisplay.SinglePageErrorModel;
import com.lansadex.uiinfrastructure.errordisplay.UIError;
import com.lansadex.uiinfrastructure.errordisplay.UIErrorHandler;
import com.lansadex.uiinfrastructure.pei.IPageActions;
import com.lansadex.xpshared.htmlelements.HTMLComment;

/**
 * The one entry of the portal: the HTTP front and the tests hand it a PortalRequest and get a
 * PortalResponse. A session cookie picks the browser's PortalSession (a new one, with a guest
 * user session, when there is none). The form data (query string and posted fields, each a
 * String[]) selects the activity space:
 * <ul>
 * <li>{@code open=space&name=NAME}: a new space (with {@code parentname}/{@code parentid} its
 * parent, and with {@code subspace=KEY} hung under that parent)</li>
 * <li>{@code spaceID=ID} or {@code in_hi_spaceID}: a space of the session; else {@code space=NAME}
 * or {@code in_hi_space}: the last used space of that name, or a new one; then
 * {@code subspace=KEY} goes to its sub-space; nothing at all: the Login space</li>
 * </ul>
 * Then {@code page=} (or {@code in_hi_page}) chooses the display page, and {@code control=} (or
 * {@code in_hi_control}, else the control registered under "") runs. A control's Redirect
 * becomes a 302 to its URL (one made because of an error, with errors raised, shows the error
 * page with them); else the space's current page renders. An error shows the error page
 * (ErrorAS) with the error's message.
 */
public class PortalDispatcher
{
    public static final String SESSION_COOKIE = "PTSESSIONID";
    public static final String PORTAL_PATH = "/portal/server.pt";
    public static final String DEFAULT_SPACE = "Login";
    public static final String LOGOFF_SPACE = "Logoff";
    public static final String GATEWAY_PATH = "/gateway/";
    /** Where other portals send their network searches of this one (PORTAL_PATH + this). */
    public static final String NETWORK_SEARCH_PATH = "/networksearch";
    public static final String PARAM_TOP_BEST_BET = "tbb";
    public static final String PARAM_OBJECTID = "objID";
    public static final String PARAM_MODE = "mode";
    public static final int MODE_CREATE = 0;
    public static final int MODE_EDIT = 1;
    public static final int MODE_BROWSE = 2;

    private static final Logger s_log = Logger.getLogger(PortalDispatcher.class.getName());
    private static final SecureRandom s_random = new SecureRandom();

    private List<IPageActions> m_pageActions = null;
    private final ConcurrentHashMap<String, PortalSession> m_sessions = new ConcurrentHashMap<String, PortalSession>();

    public PortalResponse Dispatch(PortalRequest request)
    {
        if (request.GetPath().startsWith(DocumentUploadService.PATH + "/") || request.GetPath().equals(DocumentUploadService.PATH))
            return DocumentUploadService.Serve(request);
        PortalResponse response = new PortalResponse();
        // another portal's network search of this one (the server's incoming network search answers it)
        if (request.GetPath().endsWith(PORTAL_PATH + NETWORK_SEARCH_PATH) && "POST".equals(request.GetMethod()))
        {
            String strHost = request.GetHeader("host");
            Object[] answer = com.lansadex.server.impl.core.PTFederatedSearch.Answer(new String(request.GetBody(), java.nio.charset.StandardCharsets.UTF_8),
                (null == strHost ? "" : "http://" + strHost) + PORTAL_PATH);
            response.SetStatus(((Integer) answer[0]).intValue());
            response.SetHeader("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            response.SetBody(((String) answer[1]).getBytes(java.nio.charset.StandardCharsets.UTF_8));
            return response;
        }
        if (!request.GetPath().endsWith(PORTAL_PATH) && !request.GetPath().contains(PORTAL_PATH + GATEWAY_PATH))
        {
            response.SetStatus(404);
            response.SetHeader("Content-Type", "text/plain; charset=UTF-8");
            response.SetBody("Not found".getBytes(java.nio.charset.StandardCharsets.UTF_8));
            return response;
        }

        String strSessionID = request.GetCookies().get(SESSION_COOKIE);
        PortalSession session = null == strSessionID ? null : m_sessions.get(strSessionID);
        if (null == session)
        {
            strSessionID = NewSessionID();
            session = new PortalSession(strSessionID);
            m_sessions.put(strSessionID, session);
            response.AddHeader("Set-Cookie", SESSION_COOKIE + "=" + strSessionID + "; Path=/; HttpOnly");
        }

        synchronized (session)
        {
            Serve(session, request, response);
        }
        return response;
    }

    public PortalSession GetSession(String strSessionID)
    {
        return m_sessions.get(strSessionID);
    }

    private void Serve(PortalSession session, PortalRequest request, PortalResponse response)
    {
        String strHost = request.GetHeader("host");
        String strBase = (null == strHost ? "" : "http://" + strHost) + PORTAL_PATH;
        // A gateway URL (PORTAL_PATH/gateway/PTARGS_.../URL) opens a gateway space of its own, as the
        // pages' links to the gateway do, and runs its control; its query and form belong to the remote
        // server, which the gateway hands them on to.
        String strPath = request.GetPath();
        String strGateway = strPath.contains(PORTAL_PATH + GATEWAY_PATH) ? strPath.substring(strPath.indexOf(PORTAL_PATH) + PORTAL_PATH.length()) : "";
        XPHashtable formData = new XPHashtable();
        if (!strGateway.isEmpty())
        {
            formData.PutElement(ASLink.PARAM_OPEN, new String[] { "space" });
            formData.PutElement(ASLink.PARAM_NAME, new String[] { "Gateway" });
            formData.PutElement(ASLink.PARAM_CONTROL, new String[] { "Gateway" });
        }
        else
        {
            for (Map.Entry<String, List<String>> e : request.GetFormFields().entrySet())
                formData.PutElement(e.getKey(), e.getValue().toArray(new String[0]));
        }
        String strRequestURL = strBase + strGateway + (request.GetQueryString().isEmpty() ? "" : "?" + request.GetQueryString());
        session.SetCurrentRequest(NewXPRequest(request, strRequestURL), strRequestURL, strBase + "?");
        session.GetSubSession().SetAttribute("objBrowserType", new BrowserType(request.GetHeader("user-agent")));

        WebData webData = new WebData();
        String strKeyword = First(formData, PARAM_TOP_BEST_BET, null);
        if (null != strKeyword)
        {
            WriteRedirect(response, strBase + "?" + TopBestBetQuery(session, strKeyword), webData);
            return;
        }
        AActivitySpace space = null;
        // temp data lasts until a page has shown it: a control's redirect keeps it for the page it goes to
        boolean bRedirected = false;
        try
        {
            space = FindSpace(session, formData);
            session.SetCurrentSpace(space);
            for (IPageActions actions : GetPageActions())
                actions.OnPageStart(space, session.GetUserSession(), strHost);
            Redirect redirect = RunControl(session, space, formData, webData);
            // a redirect made because of an error, with errors raised, shows the error page with them
            List<UIError> errors = UIErrorHandler.GetList(session.GetSubSession());
            if (null != redirect && redirect.GetIsErrorRedirect() && !errors.isEmpty())
            {
                String strMessage = errors.stream().map(UIError::GetMessage).collect(java.util.stream.Collectors.joining(" "));
                // taken off the pending list first, so that the error page does not show them a second time
                errors.clear();
                ShowError(session, response, strMessage, 200);
                return;
            }
            // a page that the link names (a pop-up), or that the control's redirect names in this
            // same space, shows, unless the control has chosen another
            String strPage = First(formData, ASLink.PARAM_PAGE, null);
            if (null != redirect && redirect.GetIsPageOfSpace(space))
            {
                space.SetCurrentPage(redirect.GetDisplayPage());
                strPage = redirect.GetDisplayPage();
                redirect = null;
            }
            if (null != redirect)
            {
                WriteRedirect(response, redirect.GetURL(space), webData);
                bRedirected = true;
            }
            else if (null != webData.GetRedirectURL())
            {
                WriteRedirect(response, webData.GetRedirectURL(), webData);
                bRedirected = true;
            }
            else
            {
                IDisplayPage page = space.GetCurrentPage();
                // the current page shows as the space hands it out by name (a space may prepare it there)
                IDisplayPage named = (null == page) ? null : space.GetPage(page.GetName());
                if (null != named)
                    page = named;
                // the page that the link names, also where the space hands out another page under that name (a pop-up's)
                if (null != strPage && null != space.GetSetCurrentPage() && space.GetPage(strPage) == space.GetSetCurrentPage())
                    page = space.GetSetCurrentPage();
                if (null == page)
                    throw new IllegalStateException("The activity space " + space.GetName() + " has no display page.");
                page.Display(webData);
                if (!webData.HasData() && webData.GetRequireNonEmptyBody())
                    throw new IllegalStateException("The page " + page.GetName() + " of " + space.GetName() + " wrote nothing.");
                WriteWebData(response, webData);
                AddPageFinishComments(response, webData, space, session.GetUserSession(), strHost);
            }
        }
        catch (Throwable t)
        {
            bRedirected = false;
            s_log.log(Level.SEVERE, "Error while serving a page", t);
            ShowError(session, response, SinglePageErrorModel.DescribeError(t), 500);
        }
        finally
        {
            if (null != space && !bRedirected)
                CleanupTempData(space);
        }
    }

    // tbb=KEYWORD: the target of the keyword's best bet, else a search for the keyword.
    private static String TopBestBetQuery(PortalSession session, String strKeyword)
    {
        PTObject target = PTBestBets.TopTarget((PTSession) session.GetUserSession(), strKeyword);
        if (null != target)
            return "open=" + target.GetClassID() + "&" + PARAM_OBJECTID + "=" + target.GetObjectID() + "&" + PARAM_MODE + "=" + MODE_BROWSE;
        return "open=space&name=SearchResult&control=bannerstart&in_tx_query=" + java.net.URLEncoder.encode(strKeyword, java.nio.charset.StandardCharsets.UTF_8);
    }

    // The space the request goes to; opened (and initialised) when it is not cached.
    private AActivitySpace FindSpace(PortalSession session, XPHashtable formData)
    {
        String strSubSpace = First(formData, ASLink.PARAM_SUBSPACE, null);
        if ("space".equals(First(formData, ASLink.PARAM_OPEN, null)))
        {
            String strName = First(formData, ASLink.PARAM_NAME, null);
            if (null == strName)
                throw new IllegalArgumentException("No activity space name was given.");
            // a pop-up opened again names its space by ID (the opener keeps the ID): that space comes back
            AActivitySpace known = session.GetSpace(First(formData, ASLink.PARAM_SPACEID, null));
            if (null != known && strName.equals(known.GetName()))
            {
                known.ReInit();
                return known;
            }
            AActivitySpace opened = OpenSpace(session, strName, First(formData, ASLink.PARAM_PARENTNAME, null), First(formData, ASLink.PARAM_PARENTID, null), strSubSpace);
            // The log-off that the devices' pages link to (their log-off page only says so) ends
            // the user's session: the browser goes on as a guest.
            if (LOGOFF_SPACE.equals(strName))
            {
                com.lansadex.uiinfrastructure.login.LoginHelper.INSTANCE.DoTasksBeforeLogout(opened, opened.GetCurrentHTTPRequest(), new WebData());
                session.SetUserSession(PortalSession.NewGuestSession());
                session.DropSpacesExcept(opened);
            }
            // An editor opened by name starts as its links start it.
            if (opened instanceof com.lansadex.uiinfrastructure.editor.EditorAS && null == First(formData, ASLink.PARAM_CONTROL, "in_hi_control"))
                formData.PutElement(ASLink.PARAM_CONTROL, new String[] { com.lansadex.uiinfrastructure.editor.EditorStartControl.STR_MVC_CLASS_NAME });
            return opened;
        }

        String strOpen = First(formData, ASLink.PARAM_OPEN, null);
        if (null != strOpen && strOpen.matches("-?\\d+"))
            return OpenObject(session, formData, Integer.parseInt(strOpen));

        String strID = First(formData, ASLink.PARAM_SPACEID, "in_hi_spaceID");
        String strName = First(formData, ASLink.PARAM_SPACE, "in_hi_space");
        AActivitySpace space = session.GetSpace(strID);
        if (null != space && null != strName && !strName.equals(space.GetName()) && null == strSubSpace)
            space = null;
        if (null == space)
        {
            if (null == strName)
                strName = DEFAULT_SPACE;
            space = session.GetSpaceByName(strName);
            if (null == space)
                return OpenSpace(session, strName, First(formData, ASLink.PARAM_PARENTNAME, null), First(formData, ASLink.PARAM_PARENTID, null), null);
        }
        if (null != strSubSpace && space.GetSubSpaceExists(strSubSpace))
            space = space.GetSubSpace(strSubSpace);
        space.ReInit();
        return space;
    }

    // open=CLASSID&objID=ID&mode=MODE: the space the object's class opens with (its editor for
    // mode 1, and for mode 0 which creates an object; its browsing space for mode 2). The space
    // gets classID and objectID as control arguments; an editor also gets control=EditorStart
    // with editorType 2 (edit) or 1 (create).
    private AActivitySpace OpenObject(PortalSession session, XPHashtable formData, int nClassID)
    {
        String strObjectID = First(formData, PARAM_OBJECTID, null);
        String strMode = First(formData, PARAM_MODE, null);
        int nMode = null == strMode ? MODE_BROWSE : Integer.parseInt(strMode.trim());
        // The provider of the object, else the one the create menu names (provEngName).
        String strProvider = First(formData, "provEngName", null);
        if (null != strObjectID && strObjectID.matches("\\d+"))
        {
            com.lansadex.server.impl.core.PTObject object = com.lansadex.server.impl.core.PTStore.Get(nClassID, Integer.parseInt(strObjectID));
            String strCLSID = null == object ? null : (String) object.Get("ProviderCLSID");
            // a network search (federated portal) names its provider as its search provider
            if (null == strCLSID && null != object)
                strCLSID = (String) object.Get("SearchProviderCLSID");
            if (null != strCLSID && null != ClassTypeDescManager.GetInstance().GetProviderEnglishNameGivenCLSID(strCLSID))
                strProvider = ClassTypeDescManager.GetInstance().GetProviderEnglishNameGivenCLSID(strCLSID);
        }
        String strName = ClassTypeDescManager.GetInstance().GetActivitySpaceNameForClass(nClassID, nMode, strProvider);
        if (null == strName)
            throw new IllegalArgumentException("No activity space opens objects of class " + nClassID + " in mode " + nMode + ".");
        formData.PutElement("classID", new String[] { String.valueOf(nClassID) });
        if (null != strObjectID)
            formData.PutElement("objectID", new String[] { strObjectID });
        if ((MODE_EDIT == nMode || MODE_CREATE == nMode) && null == First(formData, ASLink.PARAM_CONTROL, "in_hi_control"))
        {
            formData.PutElement(ASLink.PARAM_CONTROL, new String[] { "EditorStart" });
            formData.PutElement("editorType", new String[] { MODE_EDIT == nMode ? "2" : "1" });
        }
        // an administrative folder is browsed in the object manager, whose settings control opens it;
        // a folder is browsed in the directory on that folder; a document opens its link
        if (MODE_BROWSE == nMode && null != strObjectID && null == First(formData, ASLink.PARAM_CONTROL, "in_hi_control"))
        {
            if (20 == nClassID)
            {
                formData.PutElement(ASLink.PARAM_CONTROL, new String[] { "ObjMgrSettings" });
                formData.PutElement("FolderID", new String[] { strObjectID });
            }
            else if (17 == nClassID)
            {
                formData.PutElement(ASLink.PARAM_CONTROL, new String[] { "OpenSubFolder" });
                formData.PutElement("subfolderID", new String[] { strObjectID });
            }
            else if (18 == nClassID)
            {
                formData.PutElement(ASLink.PARAM_CONTROL, new String[] { "OpenDoc" });
                formData.PutElement("cardID", new String[] { strObjectID });
            }
            // a My Page and a community page show the page of their PageID argument
            else if (518 == nClassID)
            {
                formData.PutElement(ASLink.PARAM_CONTROL, new String[] { "SetPage" });
            }
            else if (512 == nClassID)
            {
                formData.PutElement(ASLink.PARAM_CONTROL, new String[] { "SetCommunity" });
                formData.PutElement("CommunityID", new String[] { strObjectID });
            }
        }
        return OpenSpace(session, strName, First(formData, ASLink.PARAM_PARENTNAME, null), First(formData, ASLink.PARAM_PARENTID, null), First(formData, ASLink.PARAM_SUBSPACE, null));
    }

    private AActivitySpace OpenSpace(PortalSession session, String strName, String strParentName, String strParentID, String strSubSpaceKey)
    {
        AActivitySpace parent = session.GetSpace(strParentID);
        if (null != parent && null != strSubSpaceKey && parent.GetSubSpaceExists(strSubSpaceKey) && !parent.GetOverWriteSubSpaces()
            && strName.equals(parent.GetSubSpace(strSubSpaceKey).GetName()))
        {
            AActivitySpace existing = parent.GetSubSpace(strSubSpaceKey);
            existing.ReInit();
            return existing;
        }
        strName = DeviceSpaceName(session, strName, null == parent ? strParentName : parent.GetName());
        AActivitySpace space = MVCRegistry.NewSpace(strName);
        session.AddSpace(space);
        if (null != parent && null != strSubSpaceKey)
            parent.AddSubSpace(strSubSpaceKey, space);
        else
            space.SetParent(null != parent ? parent.GetName() : strParentName, strParentID);
        space.Init();
        return space;
    }

    // Chooses the page, runs the control, and takes a login control's session.
    private Redirect RunControl(PortalSession session, AActivitySpace space, XPHashtable formData, WebData webData)
    {
        String strPage = First(formData, ASLink.PARAM_PAGE, "in_hi_page");
        String strControl = First(formData, ASLink.PARAM_CONTROL, "in_hi_control");
        boolean bSameSpace = null == formData.GetElement(ASLink.PARAM_OPEN);
        if (!space.CheckBasicAccess(strPage, strControl, bSameSpace))
            throw new SecurityException("Access to " + space.GetName() + " is denied.");

        space.SetCurrentFormData(formData);
        if (null != strPage)
        {
            IDisplayPage named = space.GetPage(strPage);
            if (null != named)
                space.SetCurrentPage(named);
            else
                s_log.warning("Activity space " + space.GetName() + " has no page " + strPage);
        }

        String strKey = null == strControl ? "" : strControl;
        IControl control = space.GetControl(strKey);
        if (null == control)
        {
            if (null != strControl)
                s_log.warning("Activity space " + space.GetName() + " has no control " + strControl);
            return null;
        }
        control.Init((IModel) space.GetControlModel(strKey), space);
        if (control instanceof IHTTPControl)
            ((IHTTPControl) control).SetHTTPItems(space.GetCurrentHTTPRequest(), webData);
        Redirect redirect = control.CheckActionSecurityAndExecute(formData);
        // a link that names a page and no control shows that page, whichever page the space's default control chose
        if (null == strControl && null != First(formData, ASLink.PARAM_PAGE, null) && space.GetPageExists(strPage))
            space.SetCurrentPage(space.GetPage(strPage));

        if (control instanceof ILoginControl && ((ILoginControl) control).DoGetSession())
        {
            Object oNewSession = ((ILoginControl) control).GetSession();
            if (null == oNewSession)
                oNewSession = PortalSession.NewGuestSession();
            if (oNewSession != session.GetUserSession())
            {
                session.SetUserSession(oNewSession);
                session.DropSpacesExcept(space);
            }
        }
        return redirect;
    }

    // The error page (ErrorAS) with the message and status; plain text if even that fails.
    private void ShowError(PortalSession session, PortalResponse response, String strMessage, int nStatus)
    {
        AActivitySpace errorSpace = null;
        try
        {
            AActivitySpace current = session.GetCurrentSpace();
            errorSpace = MVCRegistry.NewSpace(DeviceSpaceName(session, "ErrorAS", null == current ? null : current.GetName()));
            session.AddSpace(errorSpace);
            errorSpace.Init();
            // a device's error page has no message: it leads back to the device's sign-in
            if (errorSpace.GetModelExists("SinglePageErrorModel"))
                ((SinglePageErrorModel) errorSpace.GetModel("SinglePageErrorModel")).SetErrorMessage(strMessage);
            WebData webData = new WebData();
            errorSpace.GetCurrentPage().Display(webData);
            webData.SetStatus(nStatus);
            PortalResponse errorResponse = new PortalResponse();
            WriteWebData(errorResponse, webData);
            CopyInto(errorResponse, response);
        }
        catch (Throwable t)
        {
            s_log.log(Level.SEVERE, "Error while showing the error page", t);
            response.SetStatus(nStatus);
            response.SetHeader("Content-Type", "text/html; charset=UTF-8");
            response.SetBody(("<html><head><title>Error</title></head><body><h1>Error</h1><p>"
                + XPHttpUtility.HtmlEncode(strMessage) + "</p></body></html>").getBytes(java.nio.charset.StandardCharsets.UTF_8));
        }
        finally
        {
            if (null != errorSpace)
                CleanupTempData(errorSpace);
        }
    }

    // The page extension points, made once.
    private synchronized List<IPageActions> GetPageActions()
    {
        if (null == m_pageActions)
            m_pageActions = MVCRegistry.NewPageActions();
        return m_pageActions;
    }

    // Runs OnPageFinish of every page extension point; the comments they give go at the end of
    // an HTML page.
    private void AddPageFinishComments(PortalResponse response, WebData webData, AActivitySpace space, Object oUserSession, String strHost)
    {
        StringBuilder sb = new StringBuilder();
        for (IPageActions actions : GetPageActions())
        {
            HTMLComment comment = actions.OnPageFinish(space, oUserSession, strHost);
            if (null != comment)
                sb.append(comment.GetDisplayString());
        }
        if (sb.length() > 0 && webData.GetIsHTMLText())
        {
            byte[] body = response.GetBody();
            byte[] extra = sb.toString().getBytes(java.nio.charset.StandardCharsets.UTF_8);
            byte[] all = java.util.Arrays.copyOf(body, body.length + extra.length);
            System.arraycopy(extra, 0, all, body.length, extra.length);
            response.SetBody(all);
        }
    }

    private static void CopyInto(PortalResponse from, PortalResponse to)
    {
        to.SetStatus(from.GetStatus());
        for (Map.Entry<String, List<String>> e : from.GetHeaders().entrySet())
        {
            for (String strValue : e.getValue())
                to.AddHeader(e.getKey(), strValue);
        }
        to.SetBody(from.GetBody());
    }

    private static void CleanupTempData(AActivitySpace space)
    {
        try
        {
            space.CleanupTempData();
        }
        catch (RuntimeException e)
        {
            s_log.log(Level.WARNING, "Unable to clean up the models of " + space.GetName(), e);
        }
    }

    private static void WriteRedirect(PortalResponse response, String strURL, WebData webData)
    {
        response.SetStatus(302);
        response.SetHeader("Location", strURL);
        AddCookies(response, webData);
    }

    private static void WriteWebData(PortalResponse response, WebData webData)
    {
        byte[] body = webData.GetBodyBytes();
        response.SetStatus(webData.GetStatus());
        boolean bHasType = false;
        for (Map.Entry<String, String> e : webData.GetHeaders().entrySet())
        {
            response.SetHeader(e.getKey(), e.getValue());
            bHasType |= "Content-Type".equalsIgnoreCase(e.getKey());
        }
        if (!bHasType && !webData.GetSuppressAutomaticHeaders())
            response.SetHeader("Content-Type", webData.GetIsHTMLText() ? "text/html; charset=UTF-8" : "text/plain; charset=UTF-8");
        AddCookies(response, webData);
        response.SetBody(body);
    }

    private static void AddCookies(PortalResponse response, WebData webData)
    {
        for (XPCookie cookie : webData.GetCookies())
            response.AddHeader("Set-Cookie", cookie.GetHeaderValue());
    }

    // The request as the controls see it.
    private static IXPRequest NewXPRequest(PortalRequest request, String strRequestURL)
    {
        Map<String, List<String>> headers = new LinkedHashMap<String, List<String>>();
        for (Map.Entry<String, String> e : request.GetHeaders().entrySet())
            headers.put(e.getKey(), List.of(e.getValue()));
        XPRequest xpRequest = new XPRequest(request.GetMethod(), "http", strRequestURL, headers, request.GetRemoteAddress(), request.GetBody());
        for (PortalRequest.UploadedFile file : request.GetUploadedFiles())
            xpRequest.SetUploadedFile(file.m_strFileName, file.m_bytes);
        return xpRequest;
    }

    // The first value of the first of the two fields that is there.
    private static String First(XPHashtable formData, String strName, String strOtherName)
    {
        String[] values = (String[]) formData.GetElement(strName);
        if ((null == values || values.length == 0) && null != strOtherName)
            values = (String[]) formData.GetElement(strOtherName);
        if (null == values || values.length == 0 || null == values[0] || values[0].isEmpty())
            return null;
        return values[0];
    }

    // A device has its own spaces, named with its markup after the name (Login_HTML32, MyPage_WML).
    // A space that a device's space links to by its plain name (Login, MyPage, ChoosePageDevices,
    // Logoff) is that markup's space, and so is one that a WML browser asks for; else the name stays.
    private static String DeviceSpaceName(PortalSession session, String strName, String strFromSpace)
    {
        String strMarkup = null;
        for (String strDevice : DEVICE_MARKUPS)
        {
            if (null != strFromSpace && strFromSpace.endsWith(strDevice))
                strMarkup = strDevice;
        }
        IXPRequest request = session.GetCurrentHTTPRequest();
        String strAccept = null == request ? null : request.GetHeader("accept");
        if (null == strMarkup && null != strAccept && strAccept.contains(ADevicesDP_WML.CONTENT_TYPE.substring(0, ADevicesDP_WML.CONTENT_TYPE.indexOf(';'))))
            strMarkup = "_WML";
        if (null == strMarkup || strName.endsWith(strMarkup))
            return strName;
        String strDeviceName = strName + strMarkup;
        return MVCRegistry.GetSpaceExists(strDeviceName) ? strDeviceName : strName;
    }

    private static final String[] DEVICE_MARKUPS = { "_HTML32", "_WML" };

    private static String NewSessionID()
    {
        byte[] bytes = new byte[16];
        s_random.nextBytes(bytes);
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes)
            sb.append(String.format("%02x", b));
        return sb.toString();
    }
}
