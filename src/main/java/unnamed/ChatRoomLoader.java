/*
 * Builds, lays out and draws a gateway page, and moves the focus within it, all in static state
 * shared with MainCanvas. load walks pageTokens once, tracking the current font, colour, link,
 * form and select, and appends FormElements in reading order. place flows each element onto the
 * cursor line held in cx, cy and lineHeight. paint draws the elements shifted by scroll, and
 * moveFocus, activate, changeSelect and the text-field methods work on the element at index focus.
 * links and buttonForms key on element indexes, so those stay valid only until the next load.
 */
package unnamed;

import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import com.quavovia.Roshan.GatewayConnection;
import com.quavovia.Roshan.MainCanvas;
import com.quavovia.Roshan.UiUtil;

import calrarel.CalraRel;

/**
 * The page model of a gateway chat-room page: turns the page's tokens into elements, lays them
 * out, draws them and moves the focus between them.
 *
 * An element's x is its kind: 0 text, 1 link, 2 button (NameValue), 3 checkbox (FormCheck),
 * 4 hidden field (FormParam), 5 image, 6 select (FormSelect), 8 text field (FormText). Its
 * padding is its left edge and y its top, in page pixels.
 */
public final class ChatRoomLoader
{
    /**
     * Left margin in pixels; layout keeps the same margin on the right.
     */
    private static final int LEFT = 2;

    /**
     * Each entry is either a whole tag beginning with '<' or a run of text; load relies on that
     * split.
     */
    public static Vector pageTokens;
    public static Vector elements;
    public static Vector links;                     //MenuItems, id = the link element's index
    private static Hashtable buttonForms;           //button element index -> its HttpRequest
    public static String title;
    public static String pageUrl;
    /**
     * Index into elements, or -1 for no focus; every load resets it.
     */
    public static int focus;
    /**
     * Page pixels scrolled off the top of the view, kept between 0 and the page height minus the
     * view height.
     */
    private static int scroll;
    /**
     * Layout cursor used while load runs: cx is the next x on the current line, cy is that line's
     * top, and lineHeight is its tallest element so far.
     */
    private static int cx;
    private static int cy;
    private static int lineHeight;

    static
    {
        CalraRel.classLoaded("ChatRoomLoader");
        elements = new Vector();
        links = new Vector();
        buttonForms = new Hashtable();
        title = "";
        focus = -1;
    }

    /**
     * Builds the elements of pageTokens, fetching the page's images through conn. The title is
     * set last, once the page is built.
     */
    public static void load(GatewayConnection conn)
    {
        // New collections replace the previous page's collections rather than clearing them.
        elements = new Vector();
        links = new Vector();
        buttonForms = new Hashtable();
        String pageTitle = "";
        focus = -1;
        scroll = 0;
        cx = LEFT;
        cy = 0;
        lineHeight = 0;
        String base = UiUtil.baseUrlOf(pageUrl);
        // A 1x1 off-screen Graphics only carries the font and colour in force, so they can be
        // measured and handed to FontState; nothing visible is drawn with it.
        Graphics g = Image.createImage(1, 1).getGraphics();
        boolean bold = false;
        int color = 0;
        boolean inTitle = false;
        String href = null;
        HttpRequest form = null;
        FormSelect select = null;
        SelectOption option = null;
        // Font and colour are set again for every token, so a b or font tag takes effect from the
        // next token on.
        for(int i = 0; i < pageTokens.size(); i++)
        {
            String token = (String)pageTokens.elementAt(i);
            g.setFont(font(bold ? Font.STYLE_BOLD : Font.STYLE_PLAIN));
            g.setColor(color);
            if(!token.startsWith("<"))
            {
                String text = decode(token);
                // Title pieces are trimmed and joined with no space between them: "Room" then "
                // Lobby" gives "RoomLobby".
                if(inTitle)
                    pageTitle = pageTitle + text.trim();
                else if(option != null)
                {
                    // The first text after an option tag becomes its label and, when no value
                    // attribute was given, its value. option is then cleared so later text is not
                    // taken as a label. Other text inside a select is dropped.
                    option.label = text.trim();
                    if(option.value == null)
                        option.value = option.label;
                    option = null;
                } else if(select == null)
                    addText(g, text, href);
                continue;
            }
            // The first word of the lower-cased token loses its leading '<', any trailing '>' and
            // then any trailing '/'. "<br/>" becomes "br" and "<a href=x>" becomes "a".
            String tag = UiUtil.getToken(token.toLowerCase(), 1, ' ', false);
            tag = tag.substring(1, tag.endsWith(">") ? tag.length() - 1 : tag.length());
            if(tag.endsWith("/"))
                tag = tag.substring(0, tag.length() - 1);
            if(tag.equals("title"))
                inTitle = true;
            else if(tag.equals("/title"))
                inTitle = false;
            else if(tag.equals("br"))
                newLine();
            else if(tag.equals("p") || tag.equals("/p"))
            {
                // A paragraph tag first ends an unfinished line, then adds one empty line unless
                // the cursor is still at the top of the page.
                if(cx > LEFT || lineHeight > 0)
                    newLine();
                if(cy > 0)
                    newLine();
            } else if(tag.equals("b"))
                bold = true;
            else if(tag.equals("/b"))
                bold = false;
            else if(tag.equals("font"))
            {
                // Only the colour attribute is read. The closing tag goes back to black, not to an
                // enclosing colour.
                String c = attribute(token, "color");
                if(c != null)
                    color = UiUtil.parseColor(c);
            } else if(tag.equals("/font"))
                color = 0;
            else if(tag.equals("a"))
            {
                // Resolved once against the page's base, so every text piece inside the link
                // carries the full URL.
                href = attribute(token, "href");
                if(href != null)
                    href = UiUtil.resolveUrl(href, base);
            } else if(tag.equals("/a"))
                href = null;
            else if(tag.equals("img"))
                addImage(conn, attribute(token, "src"), base);
            else if(tag.equals("form"))
            {
                // A form with no action goes back to pageUrl. A query in the action is split off
                // and kept as fixed params, so "/send?room=5&x" gives the action "/send" and the
                // params room=5 and x="".
                String action = attribute(token, "action");
                String method = attribute(token, "method");
                String query = null;
                if(action == null)
                    action = pageUrl;
                else
                    action = UiUtil.resolveUrl(action, base);
                int q = action.indexOf('?');
                if(q != -1)
                {
                    query = action.substring(q + 1);
                    action = action.substring(0, q);
                }
                // The method defaults to get and is lower-cased.
                form = new HttpRequest(method == null ? "get" : method.toLowerCase(), action);
                query = query == null ? null : UiUtil.replaceAll(query, "&", " ");
                // Reads the first piece of query, then the following ones, until getToken gives
                // null.
                for(String pair = query == null ? null : UiUtil.getToken(query, 1, ' ', false); pair != null;
                        pair = UiUtil.getToken(query, 2, ' ', false))
                {
                    QueryParam param = new QueryParam();
                    int eq = pair.indexOf('=');
                    param.name = eq == -1 ? pair : pair.substring(0, eq);
                    param.value = eq == -1 ? "" : pair.substring(eq + 1);
                    form.params.addElement(param);
                }
            } else if(tag.equals("/form"))
                form = null;
            else if(tag.equals("input"))
                addInput(g, token, form);
            else if(tag.equals("select"))
            {
                // The select is placed when its tag is read, before its options exist; the option
                // tags then fill it in place.
                select = new FormSelect();
                select.name = attribute(token, "name");
                FormElement el = new FormElement();
                el.x = 6;
                el.select = select;
                // Takes the whole line width less 4, which is 232 on a 240-pixel screen, so it
                // moves to a new line unless the current line is empty.
                place(el, MainCanvas.screenWidth - 2 * LEFT - 4, fieldHeight(g), form);
            } else if(tag.equals("/select"))
                select = null;
            else if(tag.equals("option") && select != null)
            {
                option = new SelectOption();
                option.value = attribute(token, "value");
                // selectedIndex is set to this option's index, the count before it is added; when
                // several options are marked selected, the last one wins.
                if(hasFlag(token, "selected"))
                    select.selectedIndex = select.options.size();
                select.options.addElement(option);
            }
        }
        title = pageTitle;
    }

    private static Font font(int style)
    {
        return Font.getFont(Font.FACE_PROPORTIONAL, style, Font.SIZE_SMALL);
    }

    private static int fieldHeight(Graphics g)
    {
        // Font height plus 2 pixels above and below, which matches the y + 2 text offset paint
        // uses for buttons and selects.
        return g.getFont().getHeight() + 4;
    }

    private static String decode(String text)
    {
        // &amp; is replaced last, so "&amp;lt;" becomes "&lt;" rather than "<".
        text = UiUtil.replaceAll(text, "&lt;", "<");
        text = UiUtil.replaceAll(text, "&gt;", ">");
        text = UiUtil.replaceAll(text, "&quot;", "\"");
        text = UiUtil.replaceAll(text, "&nbsp;", " ");
        return UiUtil.replaceAll(text, "&amp;", "&");
    }

    /**
     * Returns the value of a tag's attribute, or null. A quoted value may hold spaces.
     */
    private static String attribute(String token, String name)
    {
        // Drops the closing '>' and skips the tag name; the loop then reads the remaining
        // space-separated parts in order from the same string.
        String tag = token.substring(0, token.length() - 1);
        UiUtil.getToken(tag, 1, ' ', false);
        for(String part = UiUtil.getToken(tag, 2, ' ', false); part != null; part = UiUtil.getToken(tag, 2, ' ', false))
        {
            // An odd number of quotes means a quoted value was cut at a space, so the following
            // parts are joined back with single spaces: title="a b" is read as one part.
            while(UiUtil.countQuotes(part) % 2 == 1)
            {
                String next = UiUtil.getToken(tag, 2, ' ', false);
                if(next == null)
                    break;
                part = part + " " + next;
            }
            int eq = part.indexOf('=');
            // Names are compared case-insensitively with name, which callers pass in lower case. A
            // part with no '=' or one that starts with '=' never matches.
            if(eq > 0 && part.substring(0, eq).toLowerCase().equals(name))
            {
                String value = part.substring(eq + 1);
                // In a self-closing tag the slash sticks to the last value, so src=pic.gif/ gives
                // pic.gif; it is removed only when the whole tag ends with '/'.
                if(value.endsWith("/") && tag.endsWith("/"))
                    value = value.substring(0, value.length() - 1);
                // Surrounding double quotes are stripped and single quotes are kept; the value is
                // then decoded like text.
                if(value.startsWith("\"") && value.endsWith("\"") && value.length() > 1)
                    value = value.substring(1, value.length() - 1);
                return decode(value);
            }
        }
        // Null when the tag has no attribute of that name.
        return null;
    }

    private static boolean hasFlag(String token, String name)
    {
        String t = token.toLowerCase();
        // Needs a space before the word and a space, '>', '/' or '=' after it, so "<input
        // checked>" matches and "unchecked" does not.
        return t.indexOf(" " + name + " ") != -1 || t.indexOf(" " + name + ">") != -1
            || t.indexOf(" " + name + "/") != -1 || t.indexOf(" " + name + "=") != -1;
    }

    private static void newLine()
    {
        // An empty line still moves down by one plain font height; this is how paragraph tags make
        // a blank line.
        cy += lineHeight > 0 ? lineHeight : font(Font.STYLE_PLAIN).getHeight();
        cx = LEFT;
        lineHeight = 0;
    }

    /**
     * Puts the element at the end of the current line, or on the next one when it does not fit,
     * and adds it to elements and to the form's fields.
     */
    private static void place(FormElement el, int width, int height, HttpRequest form)
    {
        // An element that does not fit moves to the next line, but never from the line start: on a
        // 240-pixel screen, cx 200 with width 50 gives 250 > 238, so the element starts a new line
        // at x 2.
        if(cx + width > MainCanvas.screenWidth - LEFT && cx > LEFT)
            newLine();
        el.padding = cx;
        el.y = cy;
        el.width = width;
        el.height = height;
        // Leaves a 2-pixel gap after each element.
        cx += width + 2;
        if(height > lineHeight)
            lineHeight = height;
        elements.addElement(el);
        // The form stores element indexes, so its fields are found by their position in elements.
        if(form != null)
            form.addFieldIndex(elements.size() - 1);
    }

    /**
     * Adds text wrapped at spaces to the screen width: a link's text when href is set.
     */
    private static void addText(Graphics g, String text, String href)
    {
        Font f = g.getFont();
        while(text.length() > 0)
        {
            // Spaces are trimmed only at a line start; in the middle of a line, a leading space
            // keeps the gap to the previous piece.
            if(cx == LEFT)
                text = text.trim();
            int end = text.length();
            // Moves end back to the previous space until the prefix fits the room left on the
            // line. lastIndexOf gives -1 when no space is left, which ends the loop. For example,
            // "hello world" too wide for the gap shrinks to "hello".
            while(end > 0 && f.stringWidth(text.substring(0, end)) > MainCanvas.screenWidth - LEFT - cx)
                end = text.lastIndexOf(' ', end - 1);
            // When nothing fits, a line with content is ended and the text is retried. At the line
            // start, the first word is taken whole even though it is too wide.
            if(end <= 0)
            {
                if(cx > LEFT)
                {
                    newLine();
                    continue;
                }
                end = text.indexOf(' ') > 0 ? text.indexOf(' ') : text.length();
            }
            String piece = text.substring(0, end);
            // The rest still starts with the space it was cut at; the newLine below puts it at a
            // line start, where it is trimmed.
            text = text.substring(end);
            // A piece of spaces only, such as a lone space token in the middle of a line, adds no
            // element.
            if(piece.trim().length() == 0)
                continue;
            FormElement el = new FormElement();
            el.x = href == null ? 0 : 1;
            el.fontState = new FontState(g, piece);
            place(el, f.stringWidth(piece), f.getHeight(), null);
            // The MenuItem's id is the element index, which activate matches against focus. A link
            // wrapped over several lines gives several pieces with the same URL.
            if(href != null)
                links.addElement(new MenuItem(elements.size() - 1, 0, piece, href));
            // Text left over did not fit on this line, so it continues on the next one.
            if(text.length() > 0)
                newLine();
        }
    }

    /**
     * Fetches an image: GIF through GifDecoder, others through Image.createImage, scaled down
     * when wider than the screen.
     */
    private static void addImage(GatewayConnection conn, String src, String base)
    {
        // Each image is fetched while load runs, one at a time, before layout goes on.
        if(src == null)
            return;
        ImRecord req = new ImRecord((short)998);
        req.addAttribute(new Attribute((short)1, UiUtil.resolveUrl(src, base)));
        // Attribute 2 of the answer holds the image bytes. Attribute 1 is an int, and the value 1
        // selects the GIF decoder.
        ImRecord answer = conn.fetchImage(req)[0];
        byte data[] = answer.getBytes((short)2);
        if(data == null)
            return;
        Image image;
        try
        {
            if(answer.getInt((short)1).intValue() == 1)
            {
                GifDecoder gif = new GifDecoder(data);
                image = gif.nextFrame();
                gif.release();
            } else
            {
                image = Image.createImage(data, 0, data.length);
            }
        }
        catch(Exception e)
        {
            // A failed decode drops only this image; the page load goes on.
            image = null;
        }
        if(image == null)
            return;
        int max = MainCanvas.screenWidth - 2 * LEFT;
        // Scaled to fit with its aspect kept: a 400x300 image on a 240-pixel screen becomes 236 by
        // 300*236/400 = 177.
        if(image.getWidth() > max)
            image = UiUtil.scaleImage(image, max, image.getHeight() * max / image.getWidth());
        FormElement el = new FormElement();
        el.x = 5;
        el.icon = image;
        place(el, image.getWidth(), image.getHeight(), null);
    }

    /**
     * A missing type counts as text. Types other than hidden, checkbox, submit, text and password
     * add nothing.
     */
    private static void addInput(Graphics g, String token, HttpRequest form)
    {
        String type = attribute(token, "type");
        type = type == null ? "text" : type.toLowerCase();
        String name = attribute(token, "name");
        String value = attribute(token, "value");
        FormElement el = new FormElement();
        Font f = g.getFont();
        if(type.equals("hidden"))
        {
            // Hidden fields skip place, so they take no space and are never drawn or focused, yet
            // the form still lists them.
            el.x = 4;
            el.param = new FormParam(name, value, null, false);
            elements.addElement(el);
            if(form != null)
                form.addFieldIndex(elements.size() - 1);
        } else if(type.equals("checkbox"))
        {
            el.x = 3;
            el.checkBox = new FormCheck(name, hasFlag(token, "checked"));
            el.fontState = new FontState(g, name);
            // The width covers a box as tall as the font, a 2-pixel gap and the name, which paint
            // draws to the right of the box.
            place(el, f.getHeight() + 2 + f.stringWidth(name), f.getHeight(), form);
        } else if(type.equals("submit"))
        {
            el.x = 2;
            el.input = new NameValue();
            el.input.name = name;
            el.input.value = value == null ? "Submit" : value;
            el.fontState = new FontState(g, el.input.value);
            place(el, f.stringWidth(el.input.value) + 8, fieldHeight(g), form);
            // Only a submit inside a form is linked to it; activate returns nothing for a button
            // outside a form.
            if(form != null)
                buttonForms.put(new Integer(elements.size() - 1), form);
        } else if(type.equals("text") || type.equals("password"))
        {
            el.x = 8;
            el.textField = new FormText();
            el.textField.name = name;
            el.textField.value = value;
            el.textField.label = name;
            place(el, MainCanvas.screenWidth - 2 * LEFT - 4, fieldHeight(g), form);
            // Set after place, which fixes el.width; this leaves 2 pixels of inner margin on each
            // side.
            el.textField.columnWidth = el.width - 4;
        }
    }

    /**
     * Draws the elements that fall between top and bottom on the screen, scrolled.
     */
    public static void paint(Graphics g, int top, int bottom)
    {
        // Clipped to the band, so elements partly scrolled out do not draw over the title bar or
        // the status lines.
        g.setClip(0, top, MainCanvas.screenWidth, bottom - top);
        for(int i = 0; i < elements.size(); i++)
        {
            FormElement el = (FormElement)elements.elementAt(i);
            // Page y becomes screen y: with top 18, an element at page y 300 and scroll 270 is
            // drawn at 48.
            int y = top + el.y - scroll;
            int left = el.padding;
            int right = left + el.width;
            // Elements wholly above or below the band are skipped; partly visible ones are drawn
            // and clipped.
            if(y + el.height < top || y > bottom)
                continue;
            if(el.fontState != null)
            {
                // Links are drawn underlined in blue (RGB 255); other text keeps the colour it had
                // when load ran.
                g.setFont(Font.getFont(Font.FACE_PROPORTIONAL,
                        el.fontState.fontStyle | (el.x == 1 ? Font.STYLE_UNDERLINED : 0), el.fontState.fontSize));
                g.setColor(el.x == 1 ? 255 : el.fontState.color);
            }
            if(el.x == 0 || el.x == 1)
                g.drawString(el.fontState.text, left, y, Graphics.TOP | Graphics.LEFT);
            else if(el.x == 2)
            {
                UiUtil.drawGradientBox(g, left, right, y, y + el.height, 0, 0, 0, 0, 0, 0);
                g.setColor(0);
                g.drawString(el.fontState.text, left + 4, y + 2, Graphics.TOP | Graphics.LEFT);
            } else if(el.x == 3)
            {
                int box = el.height - 2;
                UiUtil.drawBevelFrame(g, left, left + box, y, y + box + 1);
                g.setColor(0);
                if(el.checkBox.checked)
                {
                    g.drawLine(left + 2, y + 2, left + box - 2, y + box - 1);
                    g.drawLine(left + 2, y + box - 1, left + box - 2, y + 2);
                }
                g.drawString(el.fontState.text, left + box + 4, y, Graphics.TOP | Graphics.LEFT);
            } else if(el.x == 5)
                g.drawImage(el.icon, left, y, Graphics.TOP | Graphics.LEFT);
            else if(el.x == 6)
            {
                UiUtil.drawBevelFrame(g, left, right, y, y + el.height);
                g.setColor(0);
                g.setFont(font(Font.STYLE_PLAIN));
                FormSelect select = el.select;
                if(select.options.size() > 0)
                    g.drawString("< " + ((SelectOption)select.options.elementAt(select.selectedIndex)).label + " >",
                            left + 3, y + 2, Graphics.TOP | Graphics.LEFT);
            } else if(el.x == 8)
                el.textField.drawWrapped(g, left, y, right, y + el.height, i == focus);
            // Text fields draw their own focus through drawWrapped's last argument; every other
            // focused kind gets a frame one pixel outside it.
            if(i == focus && el.x != 8)
                UiUtil.drawHighlightFrame(g, left - 1, right, y - 1, y + el.height + 1);
        }
        // Restores the full clip, so the title bar and status lines that MainCanvas.paint draws
        // next are not cut.
        g.setClip(0, 0, MainCanvas.screenWidth, MainCanvas.screenHeight);
    }

    private static FormElement focused()
    {
        // Null for -1 and for any index outside the current elements.
        return focus < 0 || focus >= elements.size() ? null : (FormElement)elements.elementAt(focus);
    }

    /**
     * Moves the focus to the next (step 1) or previous (step -1) link or field. When that is not in
     * the view of the given height, the page first scrolls half a view towards it.
     */
    public static void moveFocus(int step, int viewHeight)
    {
        int i = focus + step;
        // Skips plain text, hidden fields and images; only links, buttons, checkboxes, selects and
        // text fields take the focus.
        for(; i >= 0 && i < elements.size(); i += step)
        {
            int kind = ((FormElement)elements.elementAt(i)).x;
            if(kind != 0 && kind != 4 && kind != 5)
                break;
        }
        FormElement el = i >= 0 && i < elements.size() ? (FormElement)elements.elementAt(i) : null;
        if(el == null || !visible(el, viewHeight))
        {
            // Scrolls half a view towards the target, capped at 0 and at the page bottom (cy +
            // lineHeight). With a 270-pixel view and an 800-pixel page, scroll 0 becomes min(135,
            // 530) = 135, and a page shorter than the view stays at 0. The focus then moves only
            // if the target is now wholly in view; otherwise it stays, and further presses keep
            // scrolling.
            scroll = Math.max(0, Math.min(scroll + step * viewHeight / 2, cy + lineHeight - viewHeight));
            if(el == null || !visible(el, viewHeight))
                return;
        }
        focus = i;
    }

    private static boolean visible(FormElement el, int viewHeight)
    {
        // True only when both the top and the bottom of the element lie inside the view.
        return el.y >= scroll && el.y + el.height <= scroll + viewHeight;
    }

    /**
     * Returns the value of the focused text field ("" when empty), or null when the focus is not
     * on a text field.
     */
    public static String focusedText()
    {
        FormElement el = focused();
        if(el == null || el.x != 8)
            return null;
        return el.textField.value == null ? "" : el.textField.value;
    }

    public static void setFocusedText(String value)
    {
        // Expects the focus on a text field, the case in which focusedText returned a value.
        focused().textField.value = value;
    }

    /**
     * Steps the focused select's choice by step, round its options.
     */
    public static void changeSelect(int step)
    {
        FormElement el = focused();
        if(el == null || el.x != 6 || el.select.options.size() == 0)
            return;
        int n = el.select.options.size();
        // Adding n keeps the sum non-negative before %, so stepping back from index 0 of 3 options
        // gives (0 - 1 + 3) % 3 = 2.
        el.select.selectedIndex = (el.select.selectedIndex + step + n) % n;
    }

    /**
     * Acts on the focused element: a link or a button gives the page request (record 998) to
     * send; a checkbox toggles and a select steps.
     */
    public static ImRecord activate()
    {
        FormElement el = focused();
        if(el == null)
            return null;
        ImRecord r = new ImRecord((short)998);
        if(el.x == 1)
        {
            // The URL is found by matching the MenuItem id to the focused index.
            for(int i = 0; i < links.size(); i++)
            {
                MenuItem item = (MenuItem)links.elementAt(i);
                if(item.id == focus)
                {
                    r.addAttribute(new Attribute((short)1, item.link));
                    return r;
                }
            }
        } else if(el.x == 2 && buttonForms.get(new Integer(focus)) != null)
        {
            // buildRequest's second entry is sent as the URL in attribute 1, and its third entry,
            // when not null, as attribute 2.
            String request[] = ((HttpRequest)buttonForms.get(new Integer(focus))).buildRequest();
            r.addAttribute(new Attribute((short)1, request[1]));
            if(request[2] != null)
                r.addAttribute(new Attribute((short)2, request[2]));
            return r;
        } else if(el.x == 3)
            el.checkBox.checked = !el.checkBox.checked;
        else if(el.x == 6)
            changeSelect(1);
        // Checkbox and select changes only alter the page and give null, as do a link with no
        // MenuItem and a button outside a form.
        return null;
    }

    /**
     * Repeats the static initializer, for a restart in the same VM.
     */
    public static void staticClinitSuperClone()
    {
        CalraRel.classLoaded("ChatRoomLoader");
        elements = new Vector();
        links = new Vector();
        buttonForms = new Hashtable();
        title = "";
        focus = -1;
    }

    public static void staticSuperCleaningRoutine()
    {
        // Clears every field, including those the static initializer does not set, so nothing of
        // the last page survives a restart.
        pageTokens = null;
        elements = null;
        links = null;
        buttonForms = null;
        title = null;
        pageUrl = null;
        focus = 0;
        scroll = 0;
        cx = 0;
        cy = 0;
        lineHeight = 0;
    }
}
