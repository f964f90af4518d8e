/*
 * Plain holder for one advertisement record: a creation time string, two int flags, a jump target
 * string and an image source string, each with a getter and setter.
 */
package boom.store.android.model;

public class Advertisement {
    private String create_at;
    /**
     * is_service and type are bare ints, and nothing in this class gives their values a meaning.
     */
    private int is_service;
    private int type;
    private String jump_to;
    private String img_src;

    public String getCreate_at() {
        return create_at;
    }

    public void setCreate_at(String create_at) {
        this.create_at = create_at;
    }

    public int getIs_service() {
        return is_service;
    }

    public void setIs_service(int is_service) {
        this.is_service = is_service;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getJump_to() {
        return jump_to;
    }

    public void setJump_to(String jump_to) {
        this.jump_to = jump_to;
    }

    public String getImg_src() {
        return img_src;
    }

    public void setImg_src(String img_src) {
        this.img_src = img_src;
    }
}
