<%@ page contentType="text/html; charset=UTF-8" import="zalvolio.util.*, java.util.Vector, java.net.URLEncoder" %>
<%
	// q and num are kept in the session for later requests that leave them out
	JSPApplicationOptionString q = new JSPApplicationOptionString(session, request, "q");
	JSPApplicationOptionInt num = new JSPApplicationOptionInt(session, request, "num");
	ControlList collections = new ControlList(application.getRealPath("/WEB-INF/collections.txt"));
	collections.prepareList();
	Vector sites = collections.getListVector();
	String from = request.getParameter("from"), to = request.getParameter("to");
	int shown = num.isDefined() ? ((Integer) num.getValue()).intValue() : 10;
	int start = request.getParameter("start") == null ? 0 : Integer.parseInt(request.getParameter("start"));
%>
<html><head><title>Search</title></head><body>
<%= HtmlIncl.gInc("/header.html", request) %>
<form action="">
	Words <input name="q" value="<%= q.isDefined() ? q.getValue() : "" %>">
	Results <input name="num" size="3" value="<%= shown %>">
	<select name="site"><% for (int i = 0; sites != null && i < sites.size(); i++) { %><option><%= sites.elementAt(i) %></option><% } %></select>
	Years <input name="from" size="4"> to <input name="to" size="4">
	<input type="submit" value="Search">
</form>
<% if (q.isDefined()) { %><p>SQL: SELECT title FROM pages WHERE body LIKE '%<%= SQLFormatter.formatApos((String) q.getValue()) %>%'</p><% } %>
<% if (from != null && to != null) { %><p>Years <%= GetSearch.getNumberRange(from, to, "..") %></p><% } %>
<% if (request.getParameter("geonetService") != null) { %>
<%= new Geonet().getSearch(request) %>
<% } else if (q.isDefined()) { %>
<%= new Gsa().getSearch(request) %>
<p><a href="?q=<%= URLEncoder.encode((String) q.getValue(), "UTF-8") %>&num=<%= shown %>&start=<%= start + shown %>&<%= GetSearch.filterParams("fields", request.getParameterMap()) %>">Next page</a></p>
<% } %>
</body></html>
