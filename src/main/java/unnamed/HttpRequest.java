/*
 * Builds an HTTP request from fixed query parameters and from chosen form elements. buildRequest
 * joins name=value pairs with "&", first the QueryParam entries in params, then each element of
 * ChatRoomLoader.elements whose index was passed to addFieldIndex, in that order, with element
 * values percent-encoded. It returns three entries: "1", the URL and, for methods other than
 * "get", the body; for "get" the pairs follow "?" in the URL and the third entry stays null.
 */
package unnamed;

import java.util.Vector;

import com.quavovia.Roshan.UiUtil;

import calrarel.CalraRel;

final class HttpRequest
{
    private String method;
    private String url;
    /**
     * Indexes into ChatRoomLoader.elements; each must still be valid there when buildRequest runs.
     */
    private Vector fieldIndexes;
    /**
     * QueryParam entries sent ahead of the form fields; their names and values are not
     * percent-encoded, only spaces become %20 later.
     */
    public Vector params;

    static
    {
        CalraRel.classLoaded("bd");
    }

    HttpRequest(String method, String url)
    {
        fieldIndexes = new Vector(1);
        params = new Vector(1);
        this.method = method;
        this.url = url;
    }

    public final void addFieldIndex(int index)
    {
        fieldIndexes.addElement(new Integer(index));
    }

    public final String[] buildRequest()
    {
        String ret[] = new String[3];
        String fieldString = "";
        for(int i = 0; i < params.size(); i++)
        {
            QueryParam queryParam = (QueryParam)params.elementAt(i);
            // A null or empty value drops the whole pair, so no bare "name=" appears.
            if(queryParam.value != null && queryParam.value.length() > 0)
            {
                if(fieldString.length() != 0)
                    fieldString = (new StringBuffer(String.valueOf(fieldString))).append("&").toString();
                fieldString = (new StringBuffer(String.valueOf(fieldString))).append(queryParam.name).append("=").append(queryParam.value).toString();
            }
        }

        for(int i = 0; i < fieldIndexes.size(); i++)
        {
            int index = ((Integer)fieldIndexes.elementAt(i)).intValue();
            FormElement el = (FormElement)ChatRoomLoader.elements.elementAt(index);
            // x acts as the kind code: 4 parameter, 6 select, 3 checkbox, 8 text field, 2
            // name/value input; elements with any other code add nothing.
            if(el.x == 4)
            {
                FormParam param = el.param;
                if(param.value != null && param.value.length() > 0)
                {
                    if(fieldString.length() != 0)
                        fieldString = (new StringBuffer(String.valueOf(fieldString))).append("&").toString();
                    fieldString = (new StringBuffer(String.valueOf(fieldString))).append(param.name).append("=").append(encode(param.value)).toString();
                }
            } else
            if(el.x == 6)
            {
                FormSelect select = el.select;
                // selectedIndex must be a valid index into options, or elementAt throws.
                SelectOption selectedOption = (SelectOption)select.options.elementAt(select.selectedIndex);
                if(selectedOption.value != null && selectedOption.value.length() > 0)
                {
                    if(fieldString.length() != 0)
                        fieldString = (new StringBuffer(String.valueOf(fieldString))).append("&").toString();
                    fieldString = (new StringBuffer(String.valueOf(fieldString))).append(select.name).append("=").append(encode(selectedOption.value)).toString();
                }
            } else
            if(el.x == 3)
            {
                FormCheck checkBox = el.checkBox;
                // An unchecked box sends nothing; a checked one sends name=on.
                if(checkBox.checked)
                {
                    if(fieldString.length() != 0)
                        fieldString = (new StringBuffer(String.valueOf(fieldString))).append("&").toString();
                    fieldString = (new StringBuffer(String.valueOf(fieldString))).append(checkBox.name).append("=").append("on").toString();
                }
            } else
            if(el.x == 8)
            {
                FormText textInput = el.textField;
                if(textInput.value != null && textInput.value.length() > 0)
                {
                    if(fieldString.length() != 0)
                        fieldString = (new StringBuffer(String.valueOf(fieldString))).append("&").toString();
                    fieldString = (new StringBuffer(String.valueOf(fieldString))).append(textInput.name).append("=").append(encode(textInput.value)).toString();
                }
            } else
            if(el.x == 2)
            {
                NameValue input = el.input;
                // Both name and value must be non-empty for this pair to be sent.
                if(input.name != null && input.name.length() > 0 && input.value != null && input.value.length() > 0)
                {
                    if(fieldString.length() != 0)
                        fieldString = (new StringBuffer(String.valueOf(fieldString))).append("&").toString();
                    fieldString = (new StringBuffer(String.valueOf(fieldString))).append(input.name).append("=").append(encode(input.value)).toString();
                }
            }
        }

        // The form elements' values are percent-encoded as they are added. Spaces left in names
        // and fixed parameters become %20. Example: "a b" becomes "a%20b".
        fieldString = UiUtil.replaceAll(fieldString, " ", "%20");
        ret[0] = "1";
        // The comparison is case-sensitive, so "GET" takes the body branch; a "get" request with
        // no pairs still ends in "?".
        if(method.equals("get"))
            ret[1] = (new StringBuffer(String.valueOf(url))).append("?").append(fieldString).toString();
        else
        {
            ret[1] = url;
            ret[2] = fieldString;
        }
        return ret;
    }

    /**
     * Percent-encodes each ASCII character of a value but letters, digits and "-_.*", so "&" and
     * "=" stay inside it. Example: "a&b=c" becomes "a%26b%3Dc".
     */
    private static String encode(String value)
    {
        StringBuffer encoded = new StringBuffer();
        for(int i = 0; i < value.length(); i++)
        {
            char c = value.charAt(i);
            // Characters at or above 128 are appended unchanged.
            if(c >= 128 || c >= 'a' && c <= 'z' || c >= 'A' && c <= 'Z' || c >= '0' && c <= '9' || "-_.*".indexOf(c) != -1)
                encoded.append(c);
            else
                encoded.append('%').append(Integer.toHexString(256 | c).substring(1).toUpperCase());
        }
        return encoded.toString();
    }

    public static void staticClinitSuperClone()
    {
        CalraRel.classLoaded("bd");
    }

    public static void staticSuperCleaningRoutine()
    {
    }
}
