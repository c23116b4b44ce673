package in.netcore.smartechfcm.carousel;

/**
 * One picture of a carousel notification, with its own title, message and deeplink.
 */
public class CarouselItem {
    String id;
    String title;
    String message;
    String imageUrl;
    String deeplink;
    String type;

    public CarouselItem(String id, String title, String message, String imageUrl, String deeplink) {
        this.id = id;
        this.title = title;
        this.message = message;
        this.imageUrl = imageUrl;
        this.deeplink = deeplink;
    }

    public void setType(String type) {
        this.type = type;
    }
}
