// Stand-in for the DCloud web-app host: a web app's web view.
package io.dcloud.common.DHInterface;

public interface IWebview {
    IApp obtainApp();
}
