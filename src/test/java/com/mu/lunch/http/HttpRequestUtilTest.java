/*
 * Checks how HttpRequestUtil.transformObject2Map turns request objects into the NameValuePair list
 * that goes to the server. A bracketed range becomes repeated name[] pairs, and fields left unset
 * add no pair. A limit of -1 is dropped while other limits go as their number, and a field that is
 * not set by the test still shows up once. Each test builds one request, converts it and reads the
 * pairs back by name through values().
 */
package com.mu.lunch.http;

import static org.junit.Assert.assertEquals;

import com.mu.lunch.main.request.MainRequest;
import com.mu.lunch.mine.request.GetLoveRequest;
import com.mu.lunch.mine.request.GetPhotosRequest;

import org.apache.http.NameValuePair;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** The parameters a request object becomes: ranges as name[] values, unset fields and a -1 limit left out. */
@RunWith(RobolectricTestRunner.class)
public class HttpRequestUtilTest {

    @Test
    public void homeFilterRangesGoAsArraysAndUnsetFieldsStayOut() {
        MainRequest request = new MainRequest();
        request.setAge("[20,30]");
        request.setOffset("40");
        // The second argument is true for the home list request. The limit of 20 checked below is
        // never set in this test, so it comes from the request or the conversion.
        List<NameValuePair> params = HttpRequestUtil.getInstance().transformObject2Map(request, true);
        // The string "[20,30]" becomes two age[] pairs, 20 then 30, in that order.
        assertEquals(Arrays.asList("20", "30"), values(params, "age[]"));
        assertEquals(Arrays.asList("20"), values(params, "limit"));
        assertEquals(Arrays.asList("40"), values(params, "offset"));
        assertEquals(Collections.emptyList(), values(params, "name"));
    }

    @Test
    public void limitOfMinusOneMeansNoLimitAndIsNotSent() {
        GetPhotosRequest request = new GetPhotosRequest();
        request.setLimit(-1);
        assertEquals(Collections.emptyList(), values(HttpRequestUtil.getInstance().transformObject2Map(request), "limit"));
        request.setLimit(9);
        assertEquals(Arrays.asList("9"), values(HttpRequestUtil.getInstance().transformObject2Map(request), "limit"));
    }

    @Test
    public void fieldsOfEveryAncestorAreSentOnce() {
        GetLoveRequest request = new GetLoveRequest();
        request.setType("0");
        List<NameValuePair> params = HttpRequestUtil.getInstance().transformObject2Map(request);
        // ifa is never set here, so its single value 2 comes from the request itself. A list of
        // one shows it is sent only once.
        assertEquals(Arrays.asList("2"), values(params, "ifa"));
        assertEquals(Arrays.asList("0"), values(params, "type"));
    }

    private static List<String> values(
List<NameValuePair> params, String name) {
        // Keeps every value under the name, in order, so an empty list means the name was not sent
        // and two entries mean it was sent twice.
        List<String> values = new ArrayList<>();
        for (NameValuePair pair : params) {
            if (pair.getName().equals(name)) {
                values.add(pair.getValue());
            }
        }
        return values;
    }
}
