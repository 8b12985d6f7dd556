// Stand-in for the platform's IDocProvInfo, which is not part of this source: only what the portal pages call.
package com.lansadex.portaluiinfrastructure.classtypedescriptors.providerframework;

/**
 * A provider of documents (content sources and crawlers).
 */
public interface IDocProvInfo extends IProvInfo
{
    boolean RequiresOpenDocumentFile();

    boolean Supports508DocumentCreation();

    boolean SupportsDocDisplayOptions();

    boolean SupportsWebPaths();
}
