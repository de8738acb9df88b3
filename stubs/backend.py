#!/usr/bin/env python3
# Stand-in for the apps backend (apps-backend.example), reached as the app's HTTP proxy on port 18025:
# answers webservice.php?action=get_app&app_id=N with app N's line of apps.txt, or {} for an app it
# does not hold, and serves the pictures in images/. Start: python3 stubs/backend.py
import json, os
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, urlsplit

HERE = os.path.dirname(os.path.abspath(__file__))


class Backend(BaseHTTPRequestHandler):
    def do_GET(self):
        url = urlsplit(self.path)
        query = parse_qs(url.query)
        picture = os.path.join(HERE, "images", os.path.basename(url.path))
        if url.path.endswith("/webservice.php") and query.get("action") == ["get_app"]:
            apps = open(os.path.join(HERE, "apps.txt")).read().splitlines()
            body = (next((a for a in apps if json.loads(a)["app_id"] in query.get("app_id", [])), "{}") + "\n").encode()
        elif os.path.isfile(picture):
            body = open(picture, "rb").read()
        else:
            return self.send_error(404)
        self.send_response(200)
        self.send_header("Content-Length", str(len(body)))
        self.end_headers()
        self.wfile.write(body)


ThreadingHTTPServer(("127.0.0.1", 18025), Backend).serve_forever()
