package app.render;

/*
 * Raw resource ids for the shaders and meshes.
 */
public final class RenderIds {
    /**
     * Ids skip 2131689474, so these four are not a contiguous range.
     */
    public static final int per_pixel_fragment_shader = 2131689472;
    public static final int per_pixel_vertex_shader = 2131689473;
    public static final int rectangle = 2131689475;
    public static final int sphere = 2131689476;
}
