/* Stand-in for xUtils' ResponseInfo (see com.lidroid.xutils.HttpUtils): the downloaded result. */
package com.lidroid.xutils.http;

public class ResponseInfo<T> {

    public final T result;

    public ResponseInfo(T result) {
        this.result = result;
    }
}
