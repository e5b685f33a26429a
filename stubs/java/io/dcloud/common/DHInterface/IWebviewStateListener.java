// Stand-in for the DCloud web-app host: receives a web view's loading states.
package io.dcloud.common.DHInterface;

public interface IWebviewStateListener {
    Object onCallBack(int state, Object data);
}
