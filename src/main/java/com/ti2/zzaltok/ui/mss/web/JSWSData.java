/*
 * Holds one message exchanged between the JS and web-service sides, serialized with Gson under the
 * snake_case keys given by each @SerializedName. A string type tags the message, and optional
 * parts (page, zoom, scroll, swipe, click, canvas flag, orientation) carry its payload. The nested
 * value types are non-static inner classes, so each instance is tied to an enclosing JSWSData,
 * which is why the setters and createCoordSet factories build them from an outer instance. Touch
 * positions go through CoordSet, which the two createCoordSet overloads fill in one of two shapes.
 */
package com.ti2.zzaltok.ui.mss.web;

import com.google.gson.annotations.SerializedName;

public class JSWSData
{
  // JS와 Web Service와 인식시키는 Json Data
  @SerializedName("type") public String type;
  /**
   * Boxed so an absent JSON key stays null rather than false; isCanvasOnOff unboxes it, so it must
   * be set before that getter is called.
   */
  @SerializedName("canvas_onoff") public Boolean canvasOnOff;
  @SerializedName("page") public Page page;
  @SerializedName("zoom") public Zoom zoom;
  /**
   * Scroll and click share the CoordSet type; which fields inside are filled depends on which
   * createCoordSet overload built it.
   */
  @SerializedName("scroll") public CoordSet scroll;
  @SerializedName("swipe") public Swipe swipe;
  @SerializedName("click") public CoordSet click;
  /**
   * Boxed like canvasOnOff, so getOrientation needs it set first or the unboxing throws a
   * NullPointerException.
   */
  @SerializedName("orientation") public Integer orientation;

  public JSWSData()
  {
  }

  public JSWSData(String type)
  {
    this.type = type;
  }

  public String getType()
  {
    return type;
  }

  public Page getPage()
  {
    return page;
  }

  public Zoom getZoom()
  {
    return zoom;
  }

  public CoordSet getScroll()
  {
    return scroll;
  }

  public Swipe getSwipe()
  {
    return swipe;
  }

  /**
   * Auto-unboxes the Boolean field, so the message must carry canvas_onoff or have had
   * setCanvasOnOff called.
   */
  public boolean isCanvasOnOff()
  {
    return canvasOnOff;
  }

  public CoordSet getClick()
  {
    return click;
  }

  /**
   * Auto-unboxes the Integer field, so it has the same precondition as isCanvasOnOff.
   */
  public int getOrientation()
  {
    return orientation;
  }

  public void setCanvasOnOff(boolean canvasOnOff)
  {
    this.canvasOnOff = canvasOnOff;
  }

  public void setClick(CoordSet click)
  {
    this.click = click;
  }

  public void setOrientation(int orientation)
  {
    this.orientation = orientation;
  }

  public void setType(String type)
  {
    this.type = type;
  }

  /**
   * Replaces any existing page with a new Page bound to this message.
   */
  public void setPage(String title, String url)
  {
    this.page = new Page(title, url);
  }

  public void setPage(Page page)
  {
    this.page = page;
  }

  /**
   * The float scale is widened to the double Zoom stores, so the value is kept exactly.
   */
  public void setZoom(String action, float scale)
  {
    this.zoom = new Zoom(action, scale);
  }

  public void setZoom(Zoom zoom)
  {
    this.zoom = zoom;
  }

  /**
   * Builds the offset/size shape: for example (0, 10, 20, 300, 400) gives offset (10,20), size
   * w=300 h=400 and zoom fixed at 1.0, with px, dp and pt left null.
   */
  public CoordSet createCoordSet(int action, int x, int y, int width,
      int height)
  {
    return new CoordSet(action, new Coord(x, y), new SizeContent(width, height),
        1.0f);
  }

  // point given in px, also converted to dp and to pt relative to the view's limits
  public CoordSet createCoordSet(WSTouchUtil wsTouch, int action, int x, int y)
  {
    // The view's x and y limits are the reference extents for the pt conversion, so x is scaled
    // against the width limit and y against the height limit; dp uses px2Dp alone. This shape
    // leaves offset and size null and zoom at 0.
    int w = wsTouch.getView().getXLimit();
    int h = wsTouch.getView().getYLimit();
    return new CoordSet(action, new Coord(x, y),
        new Coord(wsTouch.px2Dp(x), wsTouch.px2Dp(y)),
        new Coord(wsTouch.px2Pt(x, w), wsTouch.px2Pt(y, h)));
  }

  public void setScroll(CoordSet scroll)
  {
    this.scroll = scroll;
  }

  /**
   * Wraps two already-built CoordSets and the fling velocities into a new Swipe, replacing any
   * earlier one.
   */
  public void setSwipe(CoordSet from, CoordSet to, double velocityX, double velocityY)
  {
    this.swipe = new Swipe(from, to, velocityX, velocityY);
  }

  public void setSwipe(Swipe swipe)
  {
    this.swipe = swipe;
  }

  @Override
  public String toString()
  {
    // Nested parts print through their own toString, and unset parts appear as null.
    return "JSWSData{" +
        "type='" + type + '\'' +
        ", page=" + page +
        ", scroll=" + scroll +
        ", click=" + click +
        ", swipe=" + swipe +
        ", zoom=" + zoom +
        ", canvasOnOff=" + canvasOnOff +
        ", orientation=" + orientation +
        '}';
  }

  /**
   * Non-static, so creating one outside JSWSData needs an outer instance (outer.new Coord(x, y)).
   */
  public class Coord
  {
    @SerializedName("x") private int x;
    @SerializedName("y") private int y;

    public Coord()
    {
    }

    public Coord(int x, int y)
    {
      this.x = x;
      this.y = y;
    }

    public int getX()
    {
      return x;
    }

    public int getY()
    {
      return y;
    }

    public void setX(int x)
    {
      this.x = x;
    }

    public void setY(int y)
    {
      this.y = y;
    }

    @Override
    public String toString()
    {
      return "Coord{" +
          "x=" + x +
          ", y=" + y +
          '}';
    }
  }

  public class SizeContent
  {
    /**
     * Serialized under the short keys w and h.
     */
    @SerializedName("w") private int w;
    @SerializedName("h") private int h;

    public SizeContent()
    {
    }

    public SizeContent(int w, int h)
    {
      this.w = w;
      this.h = h;
    }

    public int getH()
    {
      return h;
    }

    public int getW()
    {
      return w;
    }

    public void setH(int h)
    {
      this.h = h;
    }

    public void setW(int w)
    {
      this.w = w;
    }

    @Override
    public String toString()
    {
      return "SizeContent{" +
          "w=" + w +
          ", h=" + h +
          '}';
    }
  }

  /**
   * Used in two shapes. The px/dp/pt form is for a touch point in three units, and the
   * offset/size/zoom form is for a region. The fields of the unused shape stay null, or 0 for
   * zoom.
   */
  public class CoordSet
  {
    @SerializedName("action") private int action;
    @SerializedName("px") private Coord px;
    @SerializedName("dp") private Coord dp;
    @SerializedName("pt") private Coord pt;
    @SerializedName("offset") private Coord offset;
    @SerializedName("size") private SizeContent size;
    /**
     * Set only by the offset/size constructor; it stays 0 when the px/dp/pt constructor is used.
     */
    @SerializedName("zoom") private float zoom;

    public CoordSet()
    {
    }

    /**
     * Fills the px/dp/pt shape used by the WSTouchUtil-based factory.
     */
    public CoordSet(int action, Coord px, Coord dp, Coord pt)
    {
      this.action = action;
      this.px = px;
      this.dp = dp;
      this.pt = pt;
    }

    /**
     * Fills the offset/size/zoom shape used by the plain-int factory.
     */
    public CoordSet(int action, Coord offset, SizeContent size, float zoom)
    {
      this.action = action;
      this.offset = offset;
      this.size = size;
      this.zoom = zoom;
    }

    public int getAction()
    {
      return action;
    }

    public Coord getDp()
    {
      return dp;
    }

    public Coord getOffset()
    {
      return offset;
    }

    public Coord getPt()
    {
      return pt;
    }

    public Coord getPx()
    {
      return px;
    }

    public SizeContent getSize()
    {
      return size;
    }

    public float getZoom()
    {
      return zoom;
    }

    public void setAction(int action)
    {
      this.action = action;
    }

    public void setDp(Coord dp)
    {
      this.dp = dp;
    }

    public void setOffset(Coord offset)
    {
      this.offset = offset;
    }

    public void setPt(Coord pt)
    {
      this.pt = pt;
    }

    public void setPx(Coord px)
    {
      this.px = px;
    }

    public void setSize(SizeContent size)
    {
      this.size = size;
    }

    public void setZoom(float zoom)
    {
      this.zoom = zoom;
    }

    @Override
    public String toString()
    {
      return "CoordSet{" +
          "action=" + action +
          ", px=" + px +
          ", dp=" + dp +
          ", pt=" + pt +
          ", offset=" + offset +
          ", size=" + size +
          ", zoom=" + zoom +
          '}';
    }
  }

  public class Swipe
  {
    /**
     * Both ends are full CoordSets, so a swipe carries the same unit forms as a single touch.
     */
    @SerializedName("from") private CoordSet from;
    @SerializedName("to") private CoordSet to;
    /**
     * Serialized as velocity_x and velocity_y; they are stored as given, with no conversion.
     */
    @SerializedName("velocity_x") private double velocityX;
    @SerializedName("velocity_y") private double velocityY;

    public Swipe()
    {
    }

    public Swipe(CoordSet from, CoordSet to, double velocityX, double velocityY)
    {
      this.from = from;
      this.to = to;
      this.velocityX = velocityX;
      this.velocityY = velocityY;
    }

    public CoordSet getFrom()
    {
      return from;
    }

    public CoordSet getTo()
    {
      return to;
    }

    public double getVelocityX()
    {
      return velocityX;
    }

    public double getVelocityY()
    {
      return velocityY;
    }

    public void setFrom(CoordSet from)
    {
      this.from = from;
    }

    public void setTo(CoordSet to)
    {
      this.to = to;
    }

    public void setVelocityX(double velocityX)
    {
      this.velocityX = velocityX;
    }

    public void setVelocityY(double velocityY)
    {
      this.velocityY = velocityY;
    }

    @Override
    public String toString()
    {
      return "Swipe{" +
          "from=" + from +
          ", to=" + to +
          ", velocityX=" + velocityX +
          ", velocityY=" + velocityY +
          '}';
    }
  }

  public class Zoom
  {
    @SerializedName("action") private String action;
    /**
     * Stored as double even though JSWSData.setZoom passes a float.
     */
    @SerializedName("scale") private double scale;

    public Zoom()
    {
    }

    public Zoom(String action, double scale)
    {
      this.action = action;
      this.scale = scale;
    }

    public String getAction()
    {
      return action;
    }

    public double getScale()
    {
      return scale;
    }

    /**
     * Case-insensitive, so "in", "IN" and "In" all match. A null action returns false here rather
     * than throwing.
     */
    public boolean isZoomIn()
    {
      return (action != null) && action.equalsIgnoreCase("in");
    }

    /**
     * Any action other than in or out, including null, makes both this and isZoomIn false.
     */
    public boolean isZoomOut()
    {
      return (action != null) && action.equalsIgnoreCase("out");
    }

    public void setAction(String action)
    {
      this.action = action;
    }

    public void setScale(double scale)
    {
      this.scale = scale;
    }

    @Override
    public String toString()
    {
      return "Zoom{" +
          "action='" + action + '\'' +
          ", scale=" + scale +
          '}';
    }
  }

  /**
   * Holds the page title and URL exactly as supplied, with no validation.
   */
  public class Page
  {
    @SerializedName("title") private String title;
    @SerializedName("url") private String url;

    public Page()
    {
    }

    public Page(String title, String url)
    {
      this.title = title;
      this.url = url;
    }

    public String getTitle()
    {
      return title;
    }

    public String getUrl()
    {
      return url;
    }

    public void setTitle(String title)
    {
      this.title = title;
    }

    public void setUrl(String url)
    {
      this.url = url;
    }

    @Override
    public String toString()
    {
      return "Page{" +
          "title='" + title + '\'' +
          ", url='" + url + '\'' +
          '}';
    }
  }

}
