/*
 * Stand-in for the web sites MovieFinder reads over plain http, which these machines cannot reach:
 * IMDb (find, title, poster pages and poster images), DVD Empire (search and item pages, cover
 * images), the program's own download site (updates.txt, the example library MovieFinder2.0.dat)
 * and its registration and usage scripts (register.cgi, newUser.cgi, programRun.cgi, update.cgi,
 * installer.cgi). Every page is made from the movies in /webstandin/movies.txt.
 *
 * Start: java -cp <classes> webstandin.WebStandIn PORT, then run the program with
 * -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=PORT: each request then arrives with its absolute
 * URI (GET http://www.imdb.com/find?...) and is dispatched on its host and path.
 */
package webstandin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.GradientPaint;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;

public class WebStandIn implements HttpHandler {

	static final String IMDB = "www.imdb.com";
	static final String EMPIRE = "www.dvdempire.com";
	static final String DOWNLOADS = "www.filmshelf.example";
	static final String REGISTRATION = "www.registration.example";
	static final String SITE = "www.filmsite.example";

	// the program's own build (MovieList.buildNum); updates.txt offers it, so no update (a test
	// raises offeredBuild to have one offered)
	static final int BUILD = 45;
	public static volatile int offeredBuild = BUILD;
	static final String VERSION = " 2.1.3f", BUILD_DATE = "21 March, 2016";

	// IMDb genre -> genre word of the program's library file, as GenreLookup.getGenres maps them
	static final String[][] GENRE_WORDS = {
		{"Action", "action"}, {"Adventure", "adventure"}, {"Biography", "factual"}, {"Comedy", "comedy"},
		{"Crime", "crime"}, {"Documentary", "factual"}, {"Drama", "drama"}, {"Family", "family"},
		{"Fantasy", "fantasy"}, {"Film-Noir", "classic"}, {"Horror", "suspense"}, {"Musical", "musical"},
		{"Mystery", "mystery"}, {"Romance", "romance"}, {"Sci-Fi", "scienceFiction"}, {"Thriller", "suspense"},
		{"War", "war"}, {"Western", "western"}};
	// the order in which MovieList.movieToString writes the genre words
	static final String[] GENRE_ORDER = {"action", "adventure", "classic", "comedy", "custom", "crime", "drama",
		"factual", "family", "fantasy", "foreign", "musical", "mystery", "play", "romance", "romanticComedy",
		"scienceFiction", "sports", "suspense", "war", "western"};

	static class Movie {
		String id, title, director, country, language, mpaa, plot;
		int year, runtime;
		double rating;
		List<String> genres, cast;
		Color background, accent;
	}

	final List<Movie> movies = new ArrayList<Movie>();
	/** "none", the program's value for a library with no password, as MovieList.encodeRegistration stores it */
	static final String NO_PASSWORD = "87-97-87-96";

	public static void main(String[] args) throws IOException {
		System.setProperty("java.awt.headless", "true");
		start(Integer.parseInt(args[0]));
	}

	/** starts the server on 127.0.0.1:port (also from a test, inside the program's own JVM) */
	public static HttpServer start(int port) throws IOException {
		WebStandIn standIn = new WebStandIn();
		standIn.loadMovies();
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", standIn);
		server.setExecutor(Executors.newCachedThreadPool());
		server.start();
		System.out.println("web stand-in: " + standIn.movies.size() + " movies, listening on 127.0.0.1:" + port);
		return server;
	}

	void loadMovies() throws IOException {
		BufferedReader in = new BufferedReader(new InputStreamReader(
				WebStandIn.class.getResourceAsStream("/webstandin/movies.txt"), StandardCharsets.UTF_8));
		String line;
		while ((line = in.readLine()) != null) {
			if (line.trim().length() == 0 || line.startsWith("#"))
				continue;
			String[] f = line.split("\\|");
			Movie m = new Movie();
			m.id = f[0].trim();
			m.title = f[1].trim();
			m.year = Integer.parseInt(f[2].trim());
			m.director = f[3].trim();
			m.genres = list(f[4]);
			m.cast = list(f[5]);
			m.runtime = Integer.parseInt(f[6].trim());
			m.country = f[7].trim();
			m.language = f[8].trim();
			m.rating = Double.parseDouble(f[9].trim());
			m.mpaa = f[10].trim();
			m.plot = f[11].trim();
			List<String> colours = list(f[12]);
			m.background = Color.decode(colours.get(0));
			m.accent = Color.decode(colours.get(1));
			movies.add(m);
		}
		in.close();
	}

	static List<String> list(String field) {
		List<String> out = new ArrayList<String>();
		for (String s : field.split(","))
			if (s.trim().length() > 0)
				out.add(s.trim());
		return out;
	}

	//===============================================
	// dispatch
	//===============================================
	public void handle(HttpExchange ex) throws IOException {
		URI uri = ex.getRequestURI();
		String host = uri.getHost();
		if (host == null) { // not sent through a proxy: fall back on the Host header
			host = ex.getRequestHeaders().getFirst("Host");
			if (host != null && host.indexOf(':') > 0)
				host = host.substring(0, host.indexOf(':'));
		}
		host = host == null ? "" : host.toLowerCase(Locale.ROOT);
		String path = uri.getPath() == null ? "/" : uri.getPath();
		Map<String, String> query = parseQuery(uri.getRawQuery());
		int status = 200;
		try {
			if (host.equals(IMDB))
				status = imdb(ex, path, query);
			else if (host.equals(EMPIRE))
				status = empire(ex, path, query);
			else if (host.equals(DOWNLOADS) && path.equals("/downloads/updates.txt"))
				send(ex, 200, "text/plain", updates());
			else if (host.equals(DOWNLOADS) && path.equals("/downloads/MovieFinder2.0.dat"))
				send(ex, 200, "text/plain", exampleLibrary());
			else if (host.equals(REGISTRATION) && path.equals("/cgi-bin/register.cgi"))
				send(ex, 200, "text/plain", register(query));
			else if (host.equals(REGISTRATION) && (path.equals("/cgi-bin/newUser.cgi")
					|| path.equals("/cgi-bin/programRun.cgi") || path.equals("/cgi-bin/update.cgi")))
				send(ex, 200, "text/plain", ping(host, path, uri.getRawQuery()));
			else if (host.equals(SITE) && (path.equals("/cgi-bin/installer.cgi") || path.equals("/cgi-bin/unInstaller.cgi")))
				send(ex, 200, "text/plain", ping(host, path, uri.getRawQuery()));
			else
				status = notFound(ex);
		} catch (RuntimeException e) {
			e.printStackTrace();
			status = 500;
			send(ex, 500, "text/plain", "500 " + e + "\n");
		}
		System.out.println(ex.getRequestMethod() + " http://" + host + path
				+ (uri.getRawQuery() != null ? "?" + uri.getRawQuery() : "") + " -> " + status);
	}

	/**
	 * Only four kinds of path are answered: the find page, a title page, a title's media viewer
	 * page and the poster image. Any other IMDb path, and any title id not listed in movies.txt,
	 * gets the short 404 page, where the real site has far more pages.
	 */
	int imdb(HttpExchange ex, String path, Map<String, String> query) throws IOException {
		String[] parts = path.split("/"); // "", "title", id, ...
		if (path.equals("/find")) {
			String q = query.get("q") == null ? "" : query.get("q");
			send(ex, 200, "text/html", findPage(search(q)));
			return 200;
		}
		if (parts.length >= 3 && parts[1].equals("title") && byId(parts[2]) != null) {
			Movie m = byId(parts[2]);
			if (parts.length == 3) {
				send(ex, 200, "text/html", titlePage(m));
				return 200;
			}
			if (parts.length == 5 && parts[3].equals("mediaviewer")) {
				send(ex, 200, "text/html", posterPage(m));
				return 200;
			}
		}
		if (parts.length == 3 && parts[1].equals("posters") && parts[2].endsWith(".jpg")
				&& byId(parts[2].substring(0, parts[2].length() - 4)) != null) {
			sendImage(ex, drawPoster(byId(parts[2].substring(0, parts[2].length() - 4)), false));
			return 200;
		}
		return notFound(ex);
	}

	int empire(HttpExchange ex, String path, Map<String, String> query) throws IOException {
		String[] parts = path.split("/");
		if (path.equals("/allsearch/search")) {
			String q = query.get("q") == null ? "" : query.get("q");
			send(ex, 200, "text/html", empireSearchPage(search(q)));
			return 200;
		}
		if (parts.length == 4 && parts[1].equals("item") && byId(parts[2]) != null) {
			send(ex, 200, "text/html", empireItemPage(byId(parts[2])));
			return 200;
		}
		if (parts.length == 3 && parts[1].equals("covers") && parts[2].endsWith(".jpg")
				&& byId(parts[2].substring(0, parts[2].length() - 4)) != null) {
			sendImage(ex, drawPoster(byId(parts[2].substring(0, parts[2].length() - 4)), true));
			return 200;
		}
		return notFound(ex);
	}

	int notFound(HttpExchange ex) throws IOException {
		send(ex, 404, "text/html", "<html><head><title>404 Not Found</title></head>\n<body><h1>Not Found</h1></body>\n</html>\n");
		return 404;
	}

	//===============================================
	// search
	//===============================================
	Movie byId(String id) {
		for (Movie m : movies)
			if (m.id.equals(id))
				return m;
		return null;
	}

	/** words of a title or query: lower case, apostrophes and dots dropped, other punctuation splits */
	static List<String> words(String s) {
		String t = s.toLowerCase(Locale.ROOT).replace("'", "").replace(".", "").replaceAll("[^a-z0-9]+", " ").trim();
		return t.length() == 0 ? new ArrayList<String>() : Arrays.asList(t.split(" "));
	}

	/** movies whose title holds every word of the query; an exact title comes first */
	List<Movie> search(String q) {
		// Only the titles loaded from movies.txt are searched, and a match needs every query word
		// as a whole word of the title. The page built from this list has only a Titles section,
		// while IMDb's own find page can also list names and other kinds of result.
		final List<String> qWords = words(q);
		List<Movie> found = new ArrayList<Movie>();
		if (qWords.isEmpty())
			return found;
		for (Movie m : movies)
			if (words(m.title).containsAll(qWords))
				found.add(m);
		Collections.sort(found, new Comparator<Movie>() {
			public int compare(Movie a, Movie b) {
				return (words(a.title).equals(qWords) ? 0 : 1) - (words(b.title).equals(qWords) ? 0 : 1);
			}
		});
		return found;
	}

	//===============================================
	// IMDb pages
	//===============================================
	String findPage(List<Movie> found) {
		StringBuilder p = new StringBuilder();
		p.append("<!DOCTYPE html>\n<html>\n<head>\n<meta charset=\"utf-8\">\n<title>Find - IMDb</title>\n</head>\n");
		p.append("<body id=\"styleguide-v2\" class=\"fixed\">\n<div id=\"main\">\n");
		if (found.isEmpty()) {
			p.append("<h1 class=\"findHeader\">No results found for your search.</h1>\n");
		} else {
			p.append("<h1 class=\"findHeader\">Results</h1>\n<div class=\"findSection\">\n");
			p.append("<h3 class=\"findSectionHeader\"><a name=\"tt\"></a>Titles</h3>\n");
			p.append("<table class=\"findList\">\n");
			for (int i = 0; i < found.size(); i++) {
				Movie m = found.get(i);
				p.append("<tr class=\"findResult ").append(i % 2 == 0 ? "odd" : "even").append("\"> <td class=\"result_text\"> ")
				 .append("<a href=\"/title/").append(m.id).append("/?ref_=fn_tt_tt_").append(i + 1).append("\" >")
				 .append(html(m.title)).append("</a> (").append(m.year).append(") </td> </tr>");
			}
			p.append("\n</table>\n</div>\n");
		}
		p.append("</div>\n</body>\n</html>\n");
		return pad(p);
	}

	String titlePage(Movie m) {
		StringBuilder p = new StringBuilder();
		String t = html(m.title);
		p.append("<!DOCTYPE html>\n<html xmlns:og=\"http://ogp.me/ns#\">\n<head>\n<meta charset=\"utf-8\">\n");
		p.append("<title>").append(t).append(" (").append(m.year).append(") - IMDb</title>\n");
		p.append("<meta property=\"og:url\" content=\"http://www.imdb.com/title/").append(m.id).append("/\" />\n");
		p.append("</head>\n<body id=\"styleguide-v2\" class=\"fixed\">\n");
		p.append("<div id=\"title-overview-widget\" class=\"heroic-overview\">\n");
		p.append("<div class=\"ratings_wrapper\">\n<div class=\"ratingValue\">\n");
		p.append("<strong><span itemprop=\"ratingValue\">").append(m.rating).append("</span></strong><span class=\"grey\">/</span><span class=\"grey\" itemprop=\"bestRating\">10</span>\n");
		p.append("</div>\n</div>\n");
		p.append("<div class=\"title_wrapper\">\n");
		p.append("<h1 itemprop=\"name\" class=\"\">").append(t).append("<span id=\"titleYear\">\n");
		p.append("(<a href=\"/year/").append(m.year).append("/?ref_=tt_ov_inf\">").append(m.year).append("</a>)</span>\n");
		p.append("</h1>\n<div class=\"subtext\">\n");
		p.append("<meta itemprop=\"contentRating\" content=\"").append(html(m.mpaa)).append("\">\n");
		p.append(html(m.mpaa)).append("&nbsp;&nbsp;|&nbsp;&nbsp;").append(m.runtime).append(" min\n</div>\n</div>\n");
		p.append("<div class=\"poster\">\n");
		// The media viewer id is the title id with its first two characters cut, so tt1234567
		// links to rm1234567. On IMDb the image id is a separate number, not derived from the
		// title id.
		p.append("<a href=\"/title/").append(m.id).append("/mediaviewer/rm").append(m.id.substring(2)).append("?ref_=tt_ov_i\"\n");
		p.append("> <img alt=\"").append(t).append(" Poster\" title=\"").append(t).append(" Poster\" name=\"poster\" src=\"")
		 .append(posterUrl(m)).append("\" itemprop=\"image\" /></a>\n</div>\n");
		p.append("<div class=\"plot_summary_wrapper\">\n");
		p.append("<div class=\"summary_text\" itemprop=\"description\">\n").append(html(shortPlot(m.plot))).append("\n</div>\n");
		p.append("<div class=\"credit_summary_item\">\n<h4 class=\"inline\">Director:</h4>\n");
		p.append("<span itemprop=\"director\" itemscope itemtype=\"http://schema.org/Person\">\n");
		p.append("<a href=\"/search/name?name=").append(plus(m.director)).append("\"\n");
		p.append("itemprop='url'><span class=\"itemprop\" itemprop=\"name\">").append(html(m.director)).append("</span></a>\n");
		p.append("</span>\n</div>\n</div>\n</div>\n");
		p.append("<div class=\"article\" id=\"titleCast\">\n<h2>Cast</h2>\n<table class=\"cast_list\">\n");
		for (String c : m.cast) {
			p.append("<tr><td itemprop=\"actor\" itemscope itemtype=\"http://schema.org/Person\">\n");
			p.append("<a href=\"/search/name?name=").append(plus(c)).append("\"\n");
			p.append("itemprop='url'> <span class=\"itemprop\" itemprop=\"name\">").append(html(c)).append("</span>\n");
			p.append("</a></td></tr>\n");
		}
		p.append("</table>\n</div>\n");
		p.append("<div class=\"article\" id=\"titleStoryLine\">\n<h2>Storyline</h2>\n\n");
		p.append("<div class=\"inline canwrap\" itemprop=\"description\">\n<p>\n");
		p.append(html(m.plot)).append("<em class=\"nobr\"></em></p>\n</div>\n");
		p.append("<div class=\"see-more inline canwrap\" itemprop=\"genre\">\n<h4 class=\"inline\">Genres:</h4>\n");
		for (int i = 0; i < m.genres.size(); i++) {
			String g = m.genres.get(i);
			p.append("<a href=\"/genre/").append(g).append("?ref_=tt_stry_gnr\"\n");
			p.append("> ").append(html(g)).append("</a>").append(i < m.genres.size() - 1 ? "&nbsp;<span>|</span>" : "").append("\n");
		}
		p.append("</div>\n</div>\n");
		p.append("<div class=\"article\" id=\"titleDetails\">\n<h2>Details</h2>\n");
		p.append("<div class=\"txt-block\">\n<h4 class=\"inline\">Country:</h4>\n");
		p.append("<a href=\"/country/").append(countryCode(m.country)).append("?ref_=tt_dt_dt\" itemprop='url'>")
		 .append(html(m.country)).append("</a>\n</div>\n");
		p.append("<div class=\"txt-block\">\n<h4 class=\"inline\">Language:</h4>\n");
		p.append("<a href=\"/language/").append(slug(m.language)).append("?ref_=tt_dt_dt\"\n");
		p.append("itemprop='url'>").append(html(m.language)).append("</a>\n</div>\n");
		p.append("<div class=\"txt-block\">\n<h4 class=\"inline\">Runtime:</h4>\n");
		p.append("<time itemprop=\"duration\" datetime=\"PT").append(m.runtime).append("M\">").append(m.runtime).append(" min</time>\n</div>\n");
		p.append("</div>\n</body>\n</html>\n");
		return pad(p);
	}

	String posterPage(Movie m) {
		StringBuilder p = new StringBuilder();
		String t = html(m.title) + " (" + m.year + ")";
		p.append("<!DOCTYPE html>\n<html>\n<head>\n<meta charset=\"utf-8\">\n<title>").append(t).append(" - Photo Gallery - IMDb</title>\n</head>\n");
		p.append("<body>\n<div class=\"media-viewer\">\n");
		p.append("<img id=\"primary-img\" title=\"").append(t).append("\" alt=\"").append(t).append("\" src=\"").append(posterUrl(m)).append("\" />\n");
		p.append("</div>\n</body>\n</html>\n");
		return pad(p);
	}

	static String posterUrl(Movie m) {
		return "http://" + IMDB + "/posters/" + m.id + ".jpg";
	}

	static String shortPlot(String plot) {
		int end = plot.indexOf(". ");
		return end > 0 ? plot.substring(0, end + 1) : plot;
	}

	static String countryCode(String country) {
		return country.equals("USA") ? "us" : slug(country);
	}

	//===============================================
	// DVD Empire pages
	//===============================================
	String empireSearchPage(List<Movie> found) {
		StringBuilder p = new StringBuilder();
		p.append("<!DOCTYPE html>\n<html>\n<head>\n<meta charset=\"utf-8\">\n<title>Search Results | DVD Empire</title>\n</head>\n<body>\n");
		p.append("<div class=\"list-view\">\n");
		if (found.isEmpty())
			p.append("<p class=\"no-results\">No results found.</p>\n");
		else
			p.append("<div class=\"list-view-item\">\n<div class=\"list-view-item-info\">\n");
		// each result begins right after the previous result's director line (ImageFinder.downloadEmpirePic)
		for (int i = 0; i < found.size(); i++) {
			Movie m = found.get(i);
			if (i > 0)
				p.append("</li></ul></div></div><div class=\"list-view-item\"><div class=\"list-view-item-info\">");
			p.append("<h3><a href=\"").append(empireItemPath(m)).append("\"\n");
			p.append("title=\"").append(html(empireTitle(m.title))).append("\">").append(html(empireTitle(m.title))).append("</a></h3>\n");
			p.append("<p class=\"list-view-item-meta\">\n");
			p.append("<span class=\"format\">DVD</span>\n");
			p.append("<span class=\"label\">Released</span>\n");
			p.append("&nbsp;<small>(").append(m.year).append(")</small>\n");
			p.append("</p>\n<ul class=\"list-view-item-details\">\n");
			p.append("<li><strong>Run Time</strong>\n\t\t").append(m.runtime).append(" mins\n</li>\n");
			p.append("<li><strong>Rating</strong> ").append(html(m.mpaa)).append("</li>\n");
			p.append("<li><span Label=\"Director\">Director</span>\n\t\t").append(html(m.director)).append("\n");
		}
		if (!found.isEmpty())
			p.append("</li>\n</ul>\n</div>\n</div>\n");
		p.append("</div>\n</body>\n</html>\n");
		return pad(p);
	}

	String empireItemPage(Movie m) {
		StringBuilder p = new StringBuilder();
		String t = html(m.title);
		p.append("<!DOCTYPE html>\n<html>\n<head>\n<meta charset=\"utf-8\">\n");
		p.append("<title>").append(t).append(" DVD ").append(m.year).append(" | DVD Empire</title>\n");
		p.append("<link rel='image_src' href=\"http://").append(EMPIRE).append("/covers/").append(m.id).append(".jpg\" />\n");
		p.append("</head>\n<body>\n<h1>").append(t).append("</h1>\n");
		p.append("<p>").append(m.year).append(" | ").append(m.runtime).append(" mins | ").append(html(m.mpaa))
		 .append(" | Director: ").append(html(m.director)).append("</p>\n");
		p.append("<p>Starring: ").append(html(join(m.cast, ", "))).append("</p>\n");
		p.append("<p>").append(html(m.plot)).append("</p>\n</body>\n</html>\n");
		return pad(p);
	}

	/**
	 * DVD Empire lists a title without its leading article ("Matrix Reloaded"), which ImageFinder.checkTitle
	 * finds inside the movie's title whether the library keeps "The Matrix Reloaded" or "Matrix Reloaded, The"
	 */
	static String empireTitle(String title) {
		for (String article : new String[] {"The ", "A ", "An "})
			if (title.startsWith(article))
				return title.substring(article.length());
		return title;
	}

	static String empireItemPath(Movie m) {
		return "item/" + m.id + "/" + slug(m.title) + ".html";
	}

	//===============================================
	// the program's own site
	//===============================================
	static String updates() {
		return offeredBuild + "~~" + VERSION + "~~" + BUILD_DATE + "~~2~~http://" + SITE + "/downloads/MovieFinder.jar~~\n"
				+ "Cover images from IMDb and DVD Empire~~\n"
				+ "Example library download~~\n";
	}

	/** the example library in the program's MovieFinder.dat layout (MovieList.saveCollection) */
	String exampleLibrary() {
		List<Movie> sorted = new ArrayList<Movie>(movies);
		Collections.sort(sorted, new Comparator<Movie>() {
			public int compare(Movie a, Movie b) {
				return a.title.compareToIgnoreCase(b.title);
			}
		});
		Calendar now = Calendar.getInstance();
		int classicYear = now.get(Calendar.YEAR) - 30;
		StringBuilder d = new StringBuilder();
		d.append("MovieFinder release ").append(BUILD).append(" ~~cover images~~false~~false~~false~~false~~false~~false~~associated files~~false~~\n");
		d.append("DVD~~Blu-ray~~HD-DVD~~.avi/.mpg/etc.~~VHS~~\n");
		int oldestEntryYear = now.get(Calendar.YEAR);
		for (Movie m : sorted) {
			// entry dates: one week apart from 5 January 2015, in the order of the data file
			Calendar entered = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
			entered.clear();
			entered.set(2015, Calendar.JANUARY, 5, 12, 0, 0);
			entered.add(Calendar.DAY_OF_MONTH, 7 * movies.indexOf(m));
			oldestEntryYear = Math.min(oldestEntryYear, entered.get(Calendar.YEAR));
			List<String> words = new ArrayList<String>();
			for (String[] gw : GENRE_WORDS)
				if (m.genres.contains(gw[0]))
					words.add(gw[1]);
			if (m.year <= classicYear)
				words.add("classic");
			if (!m.country.equalsIgnoreCase("USA"))
				words.add("foreign");
			d.append(m.title).append("~~ date ").append(entered.getTimeInMillis()).append(' ').append(m.year).append(' ')
			 .append(m.runtime).append(' ').append(Math.round(m.rating)).append(" 0 0 ");
			for (String g : GENRE_ORDER)
				if (words.contains(g))
					d.append(g).append(' ');
			d.append("status !selected ~~null~~null~~null~~").append(m.director).append("~~");
			for (int i = 0; i < 5; i++)
				d.append(i < m.cast.size() ? m.cast.get(i) : "null").append("~~");
			d.append(m.mpaa).append("~~").append(m.country).append("~~http://").append(IMDB).append("/title/").append(m.id)
			 .append("~~").append(m.plot).append("~~null~~null~~").append(m.rating).append("~~").append(m.language).append("~~\n");
		}
		String today = new SimpleDateFormat("MMM d, yyyy", Locale.US).format(now.getTime());
		d.append("end ~~").append(today).append("~~").append(NO_PASSWORD).append("~~false~~4~~").append(oldestEntryYear)
		 .append("~~Custom Genre!~~Custom Rating!~~").append(classicYear).append("~~\n");
		d.append("endExclusion~~\n");
		return d.toString();
	}

	/** the licence server always refuses: the code's use count is always above 3 */
	static String register(Map<String, String> query) {
		System.err.println("web stand-in: register.cgi regCode=" + query.get("regCode") + " refused");
		return "4\n";
	}

	static String ping(String host, String path, String rawQuery) {
		String name = path.substring(path.lastIndexOf('/') + 1);
		System.err.println("web stand-in: ping " + host + " " + name + " " + (rawQuery == null ? "" : rawQuery));
		return "OK " + name + "\n";
	}

	//===============================================
	// poster and cover images
	//===============================================
	static BufferedImage drawPoster(Movie m, boolean dvdCover) {
		// Both images are drawn from the movie's two colours, its first two cast names, title,
		// director and year, rather than being the artwork photographs that IMDb and DVD Empire
		// serve. A poster is 300 by 444 pixels; a DVD cover is 300 by 425 pixels, with a black
		// band across the top showing "DVD" and the rating.
		int w = 300, h = dvdCover ? 425 : 444;
		BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = img.createGraphics();
		g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
		g.setPaint(new GradientPaint(0, 0, m.background.brighter(), 0, h, m.background.darker()));
		g.fillRect(0, 0, w, h);
		// a large disc and rings in the accent colour
		g.setColor(new Color(m.accent.getRed(), m.accent.getGreen(), m.accent.getBlue(), 70));
		g.fillOval(w / 2 - 110, h / 2 - 140, 220, 220);
		g.setStroke(new BasicStroke(3f));
		g.setColor(m.accent);
		g.drawOval(w / 2 - 125, h / 2 - 155, 250, 250);
		int top = 20;
		if (dvdCover) { // DVD case band
			g.setColor(Color.BLACK);
			g.fillRect(0, 0, w, 34);
			g.setColor(Color.WHITE);
			g.setFont(new Font(Font.SANS_SERIF, Font.BOLD, 22));
			g.drawString("DVD", 12, 26);
			g.setFont(new Font(Font.SANS_SERIF, Font.PLAIN, 12));
			g.drawString(m.mpaa, w - 12 - g.getFontMetrics().stringWidth(m.mpaa), 22);
			top = 50;
		}
		g.setColor(Color.WHITE);
		g.setFont(new Font(Font.SANS_SERIF, Font.PLAIN, 12));
		for (int i = 0; i < Math.min(2, m.cast.size()); i++)
			centre(g, m.cast.get(i).toUpperCase(Locale.ROOT), w, top + 12 + 16 * i);
		// the title, wrapped, ends above the credits
		g.setColor(m.accent);
		g.setFont(new Font(Font.SERIF, Font.BOLD, m.title.length() > 20 ? 26 : 34));
		List<String> lines = wrap(g.getFontMetrics(), m.title.toUpperCase(Locale.ROOT), w - 30);
		int y = h - 60 - g.getFontMetrics().getHeight() * (lines.size() - 1) - g.getFontMetrics().getDescent();
		for (String line : lines) {
			centre(g, line, w, y);
			y += g.getFontMetrics().getHeight();
		}
		g.setColor(Color.WHITE);
		g.setFont(new Font(Font.SANS_SERIF, Font.PLAIN, 12));
		centre(g, "A FILM BY " + m.director.toUpperCase(Locale.ROOT), w, h - 40);
		g.setFont(new Font(Font.SANS_SERIF, Font.BOLD, 14));
		centre(g, String.valueOf(m.year), w, h - 18);
		g.dispose();
		return img;
	}

	static void centre(Graphics2D g, String s, int w, int y) {
		g.drawString(s, (w - g.getFontMetrics().stringWidth(s)) / 2, y);
	}

	static List<String> wrap(FontMetrics fm, String text, int width) {
		List<String> lines = new ArrayList<String>();
		String line = "";
		for (String word : text.split(" ")) {
			if (line.length() > 0 && fm.stringWidth(line + " " + word) > width) {
				lines.add(line);
				line = word;
			} else
				line = line.length() == 0 ? word : line + " " + word;
		}
		lines.add(line);
		return lines;
	}

	//===============================================
	// helpers
	//===============================================
	static Map<String, String> parseQuery(String raw) {
		Map<String, String> q = new HashMap<String, String>();
		if (raw == null)
			return q;
		for (String pair : raw.split("&")) {
			int eq = pair.indexOf('=');
			if (eq <= 0)
				continue;
			String value = pair.substring(eq + 1);
			if (value.indexOf(';') >= 0) // IMDb's ";more=tt" retry rides on the query value
				value = value.substring(0, value.indexOf(';'));
			try {
				q.put(pair.substring(0, eq), URLDecoder.decode(value, "UTF-8"));
			} catch (Exception e) {
				q.put(pair.substring(0, eq), value);
			}
		}
		return q;
	}

	static String pad(StringBuilder page) {
		// FileReader.hasMoreLines stops before a page's last lines, and parsers read past their marker
		for (int i = 0; i < 8; i++)
			page.append('\n');
		return page.toString();
	}

	static String html(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}

	static String plus(String s) {
		return s.replace(' ', '+');
	}

	static String slug(String s) {
		return s.toLowerCase(Locale.ROOT).replace("'", "").replaceAll("[^a-z0-9]+", "-").replaceAll("^-|-$", "");
	}

	static String join(List<String> parts, String sep) {
		StringBuilder b = new StringBuilder();
		for (String s : parts)
			b.append(b.length() > 0 ? sep : "").append(s);
		return b.toString();
	}

	static void send(HttpExchange ex, int status, String type, String body) throws IOException {
		byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
		ex.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
		ex.sendResponseHeaders(status, bytes.length);
		OutputStream out = ex.getResponseBody();
		out.write(bytes);
		out.close();
	}

	static void sendImage(HttpExchange ex, BufferedImage img) throws IOException {
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		ImageIO.write(img, "jpg", buf);
		ex.getResponseHeaders().set("Content-Type", "image/jpeg");
		ex.sendResponseHeaders(200, buf.size());
		OutputStream out = ex.getResponseBody();
		buf.writeTo(out);
		out.close();
	}
}
